/*
 * Routes are tried in the order they are registered, and the first one whose HTTP method matches
 * and whose regex matches the whole path handles the request. That route gets a Req built from its
 * path groups, the URL-decoded query, the body read as a URL-encoded or multipart form, and the
 * customer looked up by the X-Authorization header. An auth route with no matching customer gets a
 * failure object instead, and its shape differs under /rapidcommb2b. Every dispatch runs while
 * holding the store's monitor, so handlers run one at a time even on the cached thread pool. A
 * result that is not Raw is sent as 200 JSON through Gson, a runtime or I/O failure is answered
 * with a 500 JSON body, an unmatched request gets a 404, and placeholder PNGs are cached in memory
 * per size and name.
 */
package apistub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * Stand-in for the shop's REST server that the app reaches at Constants.API_ENDPOINT: serves the
 * API of net/VCRAPIInterface (see Api), the catalogue images as placeholders, uploaded images, the
 * policy documents of stubs/api/data/documents and the web payment page. State lives in memory
 * (Store); each start reads stubs/api/data/shop.json afresh.
 *
 * From tests: {@code ApiServer server = ApiServer.start(8089); ... server.store ...; server.stop();}
 * From the command line: main starts it on the port of system property vcr.api.url
 * (default http://localhost:8089) and keeps running.
 */
public class ApiServer {

    static final String DATA_FILE = "stubs/api/data/shop.json";
    static final String DOCUMENTS = "stubs/api/data/documents";
    static final String NO_KEY = "Authentication API is missing!";

    /** One uploaded file of a multipart request. */
    static class Upload {
        String fileName;
        byte[] bytes;
    }

    /** One request: path groups, query, form fields, uploaded files and the signed-in customer. */
    static class Req {
        String method, base, key;
        String[] p;
        Map<String, String> query = new HashMap<>(), form = new HashMap<>();
        Map<String, Upload> files = new HashMap<>();
        Store.Customer customer;

        String f(String name) {
            return form.get(name);
        }

        String q(String name) {
            return query.get(name);
        }
    }

    /** A response body that is not JSON. */
    static class Raw {
        final String type;
        final byte[] body;
        final int status;

        Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    static class Route {
        final String method;
        final Pattern path;
        final boolean auth;
        final Function<Req, Object> handler;

        Route(String method, String path, boolean auth, Function<Req, Object> handler) {
            this.method = method;
            this.path = Pattern.compile(path);
            this.auth = auth;
            this.handler = handler;
        }
    }

    public final Store store;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, byte[]> placeholders = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private ApiServer(int port) throws IOException {
        store = new Store(Paths.get(DATA_FILE));
        Api api = new Api(store);
        String id = "([^/]+)";
        route("POST", "/login", false, api::login);
        route("POST", "/registration", false, api::registration);
        route("POST", "/forgotPassword", false, api::forgotPassword);
        route("GET", "/apppages", false, api::appPages);
        route("GET", "/appsettings", false, api::appSettings);
        route("GET", "/profile", true, api::profile);
        route("POST", "/profile_update", true, api::profileUpdate);
        route("POST", "/changePassword", true, api::changePassword);
        route("GET", "/settings", true, api::settings);
        route("POST", "/settings_update/" + id, true, api::settingsUpdate);
        route("PUT", "/settings/" + id, true, api::settingsUpdate);
        route("GET", "/counts", true, api::counts);
        route("POST", "/last_access_datetime", true, api::lastAccess);
        route("POST", "/rapidcommb2b/getlist/companyList", true, api::companyList);
        route("POST", "/rapidcommb2b/enquiry/requestSampleFabric", false, api::requestSampleFabric);
        route("POST", "/rapidcommb2b/logout/logout", true, api::logout);
        route("GET", "/home", false, api::home);
        route("GET", "/category", false, api::category);
        route("POST", "/product", false, api::product);
        route("POST", "/search", false, api::search);
        route("POST", "/autocomplete", false, api::autocomplete);
        route("GET", "/productDetails/" + id, false, api::productDetails);
        route("GET", "/product_review", false, api::reviews);
        route("POST", "/product_review", true, api::postReview);
        route("GET", "/wishlist", true, api::wishlist);
        route("POST", "/wishlist/" + id, true, api::wishlistAdd);
        route("POST", "/wishlist_delete/" + id, true, api::wishlistDelete);
        route("POST", "/notifyme", true, api::notifyMe);
        route("GET", "/cart", true, api::cart);
        route("POST", "/cart/" + id, true, api::cartAdd);
        route("POST", "/cart_update/" + id, true, api::cartUpdate);
        route("POST", "/cart_delete/" + id, true, api::cartDelete);
        route("GET", "/address", true, api::addresses);
        route("POST", "/address", true, api::saveAddress);
        route("POST", "/address_update/" + id, true, api::saveAddress);
        route("POST", "/address_delete/" + id, true, api::deleteAddress);
        route("GET", "/country/?", false, api::countries);
        route("GET", "/state/" + id, false, api::states);
        route("GET", "/city/" + id, false, api::cities);
        route("POST", "/order", true, api::placeOrder);
        route("GET", "/order", true, api::orders);
        route("GET", "/orderDetails/" + id, true, api::orderDetails);
        route("POST", "/paytmtransaction", true, api::paytmTransaction);
        route("POST", "/complain", true, api::complain);
        route("GET", "/complain", true, api::complaints);
        route("POST", "/complain_delete/" + id, true, api::complainDelete);
        route("POST", "/enquiry/" + id, true, api::sendEnquiry);
        route("GET", "/enquiry", true, api::enquiries);
        route("POST", "/enquiry_delete/" + id, true, api::enquiryDelete);
        route("GET", "/lastMessage/" + id, true, api::lastMessage);
        route("GET", "/firstMessage/" + id, true, api::firstMessage);
        route("POST", "/sendMessage", true, api::sendMessage);
        route("GET", "/lastMessageEnquiry/" + id, true, api::lastMessageEnquiry);
        route("GET", "/firstMessageEnquiry/" + id, true, api::firstMessageEnquiry);
        route("POST", "/sendMessageEnquiry", true, api::sendMessageEnquiry);
        route("POST", "/upload", true, api::upload);
        route("GET", "/notification", true, api::notifications);
        route("POST", "/notification_delete/" + id, true, api::notificationDelete);
        route("GET", "/image/(thumb|original)/(.+)", false, this::image);
        route("GET", "/document/([^/]+)", false, this::document);
        route("GET", "/payment", false, r -> html(api.paymentPage(r)));
        route("POST", "/payment", false, r -> html(api.paymentPage(r)));

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts the server on localhost:port with the data file read afresh. */
    public static ApiServer start(int port) throws IOException {
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");
        }
        return new ApiServer(port);
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        URI url = URI.create(System.getProperty("vcr.api.url", "http://localhost:8089"));
        int port = url.getPort() == -1 ? 80 : url.getPort();
        start(port);
        System.out.println("API stand-in listening on http://localhost:" + port);
        Thread.currentThread().join();
    }

    private void route(String method, String path, boolean auth, Function<Req, Object> handler) {
        routes.add(new Route(method, path, auth, handler));
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Object out;
            synchronized (store) {
                out = dispatch(ex);
            }
            Raw raw = out instanceof Raw ? (Raw) out
                    : new Raw(200, "application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
            ex.getResponseHeaders().set("Content-Type", raw.type);
            ex.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(raw.body);
            }
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            byte[] body = ("{\"error\":true,\"success\":false,\"message\":\"Server error\"}").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        } finally {
            ex.close();
        }
    }

    private Object dispatch(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        for (Route route : routes) {
            Matcher m = route.path.matcher(path);
            if (!route.method.equals(ex.getRequestMethod()) || !m.matches()) {
                continue;
            }
            Req r = new Req();
            r.method = route.method;
            r.base = "http://" + ex.getRequestHeaders().getFirst("Host");
            r.p = new String[m.groupCount()];
            for (int i = 0; i < r.p.length; i++) {
                r.p[i] = m.group(i + 1);
            }
            parseForm(ex.getRequestURI().getRawQuery(), r.query);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/form-data")) {
                parseMultipart(body, type, r);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), r.form);
            }
            r.key = ex.getRequestHeaders().getFirst("X-Authorization");
            r.customer = store.customerByKey(r.key);
            if (route.auth && r.customer == null) {
                return path.startsWith("/rapidcommb2b")
                        ? Api.obj("responseStatus", "false", "responseMessage", NO_KEY)
                        : Api.fail(NO_KEY);
            }
            return route.handler.apply(r);
        }
        return new Raw(404, "application/json; charset=utf-8",
                "{\"error\":true,\"success\":false,\"message\":\"Not found\"}".getBytes(StandardCharsets.UTF_8));
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart/form-data body: file parts go to r.files, the others to r.form. */
    private static void parseMultipart(byte[] body, String type, Req r) {
        String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int next = indexOf(body, delim, start);
            if (next < 0 || start > body.length) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (name.find()) {
                if (file.find()) {
                    Upload u = new Upload();
                    u.fileName = file.group(1);
                    u.bytes = content;
                    r.files.put(name.group(1), u);
                } else {
                    r.form.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static Raw html(String page) {
        return new Raw(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    /** GET /document/{name}: a file of the documents folder, e.g. the PDFs of the app's policy pages. */
    private Object document(Req r) {
        java.nio.file.Path file = Paths.get(DOCUMENTS, r.p[0]);
        try {
            if (java.nio.file.Files.isRegularFile(file)) {
                return new Raw(200, r.p[0].toLowerCase().endsWith(".pdf") ? "application/pdf" : "application/octet-stream",
                        java.nio.file.Files.readAllBytes(file));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Raw(404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
    }

    /**
     * GET /image/thumb/{name} and /image/original/{name}: an uploaded image as it was sent, or for
     * a name the data file uses, a placeholder PNG filled with one colour taken from the name; a
     * category's placeholder also shows the category's name in dark text.
     */
    private Object image(Req r) {
        String name = r.p[1];
        byte[] uploaded = store.uploads.get(name);
        if (uploaded != null) {
            String lower = name.toLowerCase();
            return new Raw(200, lower.endsWith(".png") ? "image/png" : lower.endsWith(".gif") ? "image/gif" : "image/jpeg", uploaded);
        }
        if (!store.catalogueImages.contains(name)) {
            return new Raw(404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        }
        int size = r.p[0].equals("thumb") ? 200 : 600;
        byte[] png = placeholders.computeIfAbsent(size + "/" + name, k -> {
            BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.getHSBColor((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f));
            g.fillRect(0, 0, size, size);
            String label = store.categoryImageNames.get(name);
            if (label != null) {
                g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                g.setColor(new Color(0x212121));
                g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, size / 8));
                FontMetrics fm = g.getFontMetrics();
                if (fm.stringWidth(label) > size * 9 / 10) {
                    g.setFont(g.getFont().deriveFont(g.getFont().getSize2D() * size * 9 / 10 / fm.stringWidth(label)));
                    fm = g.getFontMetrics();
                }
                g.drawString(label, (size - fm.stringWidth(label)) / 2, (size - fm.getHeight()) / 2 + fm.getAscent());
            }
            g.dispose();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", bytes);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return bytes.toByteArray();
        });
        return new Raw(200, "image/png", png);
    }
}
