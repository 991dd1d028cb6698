package apistub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Stand-in for the shop server's database: the catalogue read from the data file
 * (stubs/api/data/shop.json) and everything customers create, held in memory for the life of the
 * process. Fields are public so tests can read and seed the state directly.
 */
public class Store {

    // ---- catalogue, as read from the data file (its keys are these field names) ----

    public static class Category {
        public int id;
        public String name, image = "";
        public List<Category> sub = new ArrayList<>();
    }

    public static class Named {
        public int id;
        public String name;
    }

    public static class FilterGroup {
        public int id;
        public String name;
        public List<Named> values = new ArrayList<>();
    }

    public static class Tier {
        public int id;
        public int quantity;
        public double price;
    }

    public static class Product {
        public int id, category, brand, stock, minimum = 1, maximum, points, certified;
        public String name, model = "", description = "", specification = "";
        public double price;
        /** Discount from quantity 1 (only its price is read from the data file); null for none. */
        public Tier discount;
        /** Quantity discounts. */
        public List<Tier> tiers = new ArrayList<>();
        public List<Integer> filters = new ArrayList<>();
        public List<String> images = new ArrayList<>();
    }

    public static class City {
        public int id;
        public String name;
    }

    public static class State {
        public int id;
        public String name;
        public List<City> cities = new ArrayList<>();
    }

    public static class Country {
        public int id;
        public String name;
        public List<State> states = new ArrayList<>();
    }

    public static class Company {
        public String companyId, companyName;
    }

    public static class Page {
        public String page_title, page_description;
    }

    /** A notification as the data file lists it; each customer gets a copy when created. */
    public static class NotificationSeed {
        public String title, message, image = "", for_type_item = "";
        public int for_type;
    }

    /** The data file's shape. */
    static class Data {
        JsonObject appSettings;
        Map<String, Page> pages;
        List<String> banners;
        List<Category> categories;
        List<Named> brands;
        List<FilterGroup> filters;
        List<Product> products;
        List<Country> countries;
        List<Company> companies;
        List<Customer> customers;
        List<NotificationSeed> notifications;
        List<Review> reviews;
    }

    // ---- what customers create ----

    public static class Customer {
        public int id, rewards, settingsId, notifyStatus = 1, notifySound = 1;
        public String email, password, fname = "", lname = "", telephone = "", dealer = "",
                status = "Active", gcm = "", device = "", uniqueId = "", lastAccess = "", created = "";
        public List<String> companies = new ArrayList<>();
    }

    public static class CartLine {
        public int id, customer, product, quantity;
        public String added, updated;
    }

    public static class Address {
        public int id, customer, countryId, stateId, cityId, active;
        public String fname, lname, address1, address2, postcode, city, telephone, created, updated;
    }

    public static class OrderLine {
        public int product, quantity;
        public String name, image;
        public double price, discountPrice, total;
    }

    public static class Order {
        public int id, customer, totalItems;
        public String uniqId, status = "Pending", paymentMethod, paymentStatus = "Pending", date,
                updated, paytmData = "";
        public double subtotal, redeem, delivery, total;
        /** Copy of the delivery address as it was when ordered. */
        public Address address;
        public List<OrderLine> lines = new ArrayList<>();
    }

    public static class Review {
        public int id, product, customer, order, rating;
        public String name, text, datetime = "";
    }

    public static class Enquiry {
        public int id, customer, product, desc, spec;
        public String qty, notes, status = "Pending", price = "", remark = "", datetime, updated;
    }

    /** A chat message: enquiry 0 is the shop chat, otherwise the enquiry it belongs to. */
    public static class Message {
        public int id, customer, enquiry;
        public boolean read;
        public String sender, type, text, fileName, datetime;
    }

    public static class Complaint {
        public int id, customer, order;
        public String message, type, status = "Open", reply = "", datetime, updated;
    }

    public static class Notification {
        public int rowId, notificationId, customer, forType;
        public boolean read;
        public String title, message, image, forTypeItem, datetime;
    }

    public static class Mail {
        public String to, subject, body;
    }

    public final JsonObject appSettings;
    public final Map<String, Page> pages;
    public final List<String> banners;
    public final List<Category> categories;
    public final List<Named> brands;
    public final List<FilterGroup> filters;
    public final Map<Integer, Product> products = new LinkedHashMap<>();
    public final List<Country> countries;
    public final List<Company> companies;
    public final List<NotificationSeed> notificationSeeds;
    /** Image names the data file uses; they are served as placeholders. */
    public final Set<String> catalogueImages = new HashSet<>();
    /** Category image name to the category's name, which its placeholder shows. */
    public final Map<String, String> categoryImageNames = new HashMap<>();
    /** Category id to the ids of itself and every category below it. */
    public final Map<Integer, Set<Integer>> categoryTree = new HashMap<>();

    public final Map<Integer, Customer> customers = new LinkedHashMap<>();
    /** API key to customer id; a new key is issued on every sign-in. */
    public final Map<String, Integer> sessions = new HashMap<>();
    public final Map<Integer, Set<Integer>> wishlists = new HashMap<>();
    public final List<CartLine> cart = new ArrayList<>();
    public final List<Address> addresses = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();
    public final List<Review> reviews = new ArrayList<>();
    public final List<Enquiry> enquiries = new ArrayList<>();
    public final List<Message> messages = new ArrayList<>();
    public final List<Complaint> complaints = new ArrayList<>();
    public final List<Notification> notifications = new ArrayList<>();
    /** Customer id and product id pairs waiting for a back-in-stock notice. */
    public final List<int[]> notifyMe = new ArrayList<>();
    public final List<Map<String, String>> sampleRequests = new ArrayList<>();
    /** Mail the server would have sent (forgot password). */
    public final List<Mail> outbox = new ArrayList<>();
    /** Uploaded images by stored name. */
    public final Map<String, byte[]> uploads = new HashMap<>();

    private int nextId = 1000;

    public Store(Path dataFile) throws IOException {
        Data d;
        try (Reader r = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            d = new Gson().fromJson(r, Data.class);
        }
        appSettings = d.appSettings;
        pages = d.pages;
        banners = d.banners;
        categories = d.categories;
        brands = d.brands;
        filters = d.filters;
        countries = d.countries;
        companies = d.companies;
        notificationSeeds = d.notifications;
        catalogueImages.addAll(banners);
        for (Category c : categories) {
            index(c);
        }
        for (Product p : d.products) {
            products.put(p.id, p);
            catalogueImages.addAll(p.images);
            if (p.discount != null) {
                p.discount.id = id();
                p.discount.quantity = 1;
            }
            for (Tier t : p.tiers) {
                t.id = id();
            }
        }
        for (NotificationSeed n : notificationSeeds) {
            if (!n.image.isEmpty()) {
                catalogueImages.add(n.image);
            }
        }
        for (Review r : d.reviews) {
            r.id = id();
            r.datetime = now();
            reviews.add(r);
        }
        for (Customer c : d.customers) {
            addCustomer(c);
        }
    }

    private Set<Integer> index(Category c) {
        Set<Integer> ids = new LinkedHashSet<>();
        ids.add(c.id);
        if (c.image != null && !c.image.isEmpty()) {
            catalogueImages.add(c.image);
            categoryImageNames.put(c.image, c.name);
        }
        for (Category s : c.sub) {
            ids.addAll(index(s));
        }
        categoryTree.put(c.id, ids);
        return ids;
    }

    /** A new id, unique across every kind of record. */
    public int id() {
        return nextId++;
    }

    /** Current time in UTC, as "yyyy-MM-dd HH:mm:ss". */
    public static String now() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date());
    }

    /** Gives the customer an id, a settings row and the data file's notifications. */
    public Customer addCustomer(Customer c) {
        c.id = id();
        c.settingsId = id();
        c.created = now();
        customers.put(c.id, c);
        for (NotificationSeed s : notificationSeeds) {
            notify(c.id, s.title, s.message, s.image, s.for_type, s.for_type_item);
        }
        return c;
    }

    public Customer customerByEmail(String email) {
        for (Customer c : customers.values()) {
            if (c.email != null && c.email.equalsIgnoreCase(email)) {
                return c;
            }
        }
        return null;
    }

    /** Issues a new API key for the customer. */
    public String signIn(Customer c) {
        String key = UUID.randomUUID().toString().replace("-", "");
        sessions.put(key, c.id);
        return key;
    }

    public Customer customerByKey(String key) {
        Integer id = key == null ? null : sessions.get(key);
        return id == null ? null : customers.get(id);
    }

    /** Adds a notification for one customer. */
    public Notification notify(int customerId, String title, String message, String image, int forType, String forTypeItem) {
        Notification n = new Notification();
        n.rowId = id();
        n.notificationId = id();
        n.customer = customerId;
        n.title = title;
        n.message = message;
        n.image = image == null ? "" : image;
        n.forType = forType;
        n.forTypeItem = forTypeItem == null ? "" : forTypeItem;
        n.datetime = now();
        notifications.add(n);
        return n;
    }

    /** Adds a message from the shop to a customer's chat (enquiry 0) or to an enquiry's chat. */
    public Message adminMessage(int customerId, int enquiryId, String text) {
        return addMessage(customerId, enquiryId, "ADMIN", "TEXT", text, "");
    }

    public Message addMessage(int customerId, int enquiryId, String sender, String type, String text, String fileName) {
        Message m = new Message();
        m.id = id();
        m.customer = customerId;
        m.enquiry = enquiryId;
        m.sender = sender;
        m.type = type;
        m.text = text;
        m.fileName = fileName;
        m.read = sender.equals("USER");
        m.datetime = now();
        messages.add(m);
        return m;
    }

    public Set<Integer> wishlist(int customerId) {
        return wishlists.computeIfAbsent(customerId, k -> new LinkedHashSet<>());
    }

    public List<CartLine> cartOf(int customerId) {
        List<CartLine> lines = new ArrayList<>();
        for (CartLine l : cart) {
            if (l.customer == customerId) {
                lines.add(l);
            }
        }
        return lines;
    }

    public String brandName(int brandId) {
        for (Named b : brands) {
            if (b.id == brandId) {
                return b.name;
            }
        }
        return "";
    }

    /** The lowest unit price the product has for this quantity: its discount or a tier it reaches. */
    public Tier discountFor(Product p, int quantity) {
        Tier best = p.discount;
        for (Tier t : p.tiers) {
            if (t.quantity <= quantity && (best == null || t.price < best.price)) {
                best = t;
            }
        }
        return best;
    }

    /** Unit price for this quantity after discounts. */
    public double unitPrice(Product p, int quantity) {
        Tier t = discountFor(p, quantity);
        return t == null ? p.price : t.price;
    }

    /** Most a customer may have in the cart: the per-order maximum, capped by stock. */
    public int maxQuantity(Product p) {
        return p.maximum > 0 ? Math.min(p.maximum, p.stock) : p.stock;
    }

    public List<Review> reviewsOf(int productId) {
        List<Review> list = new ArrayList<>();
        for (int i = reviews.size() - 1; i >= 0; i--) {
            if (reviews.get(i).product == productId) {
                list.add(reviews.get(i));
            }
        }
        return list;
    }

    public Country country(int id) {
        for (Country c : countries) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    public State state(int id) {
        for (Country c : countries) {
            for (State s : c.states) {
                if (s.id == id) {
                    return s;
                }
            }
        }
        return null;
    }
}
