/*
 * Serves each shop endpoint from the in-memory Store: every handler takes a parsed Req, reads its
 * form fields (f), query values (q), path segments (p), uploaded files, and the signed-in
 * customer. It then reads or changes the shared Store lists and maps, and returns a map that is
 * serialised as JSON. The obj, reply, ok and fail helpers build insertion-ordered maps whose first
 * keys are error, success and message. The company, sample-fabric and logout handlers answer with
 * responseStatus and responseMessage instead. paymentPage alone returns an HTML string. Handlers
 * that read r.customer dereference it without a null check.
 */
package apistub;

import apistub.ApiServer.Req;
import apistub.Store.Address;
import apistub.Store.CartLine;
import apistub.Store.Category;
import apistub.Store.Complaint;
import apistub.Store.Customer;
import apistub.Store.Enquiry;
import apistub.Store.FilterGroup;
import apistub.Store.Message;
import apistub.Store.Named;
import apistub.Store.Notification;
import apistub.Store.Order;
import apistub.Store.OrderLine;
import apistub.Store.Product;
import apistub.Store.Review;
import apistub.Store.Tier;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the shop's REST API: one method per endpoint of the app's
 * net/VCRAPIInterface. Each answers the JSON the app's model classes read (the keys are their
 * field names), computed from the request and the Store.
 */
public class Api {

    /** Products per page of /product and /search, orders per page of /order, messages per chat page. */
    static final int PAGE = 10;

    final Store store;

    Api(Store store) {
        this.store = store;
    }

    // ---- JSON helpers ----

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static Map<String, Object> reply(boolean success, String message, Object... kv) {
        Map<String, Object> m = obj("error", !success, "success", success, "message", message);
        m.putAll(obj(kv));
        return m;
    }

    static Map<String, Object> ok(String message, Object... kv) {
        return reply(true, message, kv);
    }

    static Map<String, Object> fail(String message, Object... kv) {
        return reply(false, message, kv);
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static double toDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static Set<Integer> csv(String s) {
        Set<Integer> ids = new HashSet<>();
        for (String part : nz(s).split(",")) {
            if (!part.trim().isEmpty()) {
                ids.add(toInt(part));
            }
        }
        return ids;
    }

    static double round2(double d) {
        return Math.round(d * 100) / 100.0;
    }

    // ---- account ----

    Map<String, Object> customerJson(Customer c, String key) {
        Map<String, Object> m = obj("customer_id", c.id, "customer_fname", c.fname, "customer_lname", c.lname,
                "customer_Dealer_name", c.dealer, "customer_email", c.email, "customer_telephone", c.telephone,
                "customer_status", c.status, "customer_rewards", c.rewards);
        if (key != null) {
            m.put("customer_api", key);
        }
        return m;
    }

    Object login(Req r) {
        Customer c = store.customerByEmail(nz(r.f("email")).trim());
        if (c == null || !c.password.equals(r.f("password"))) {
            return fail("Invalid email or password");
        }
        c.device = nz(r.f("deviceType"));
        c.gcm = nz(r.f("gcmRegisterId"));
        c.uniqueId = nz(r.f("uniqueID"));
        return ok("Login successful", "customer", customerJson(c, store.signIn(c)));
    }

    Object registration(Req r) {
        String email = nz(r.f("email")).trim();
        if (email.isEmpty()) {
            return fail("Please enter your email address");
        }
        if (blank(r.f("password"))) {
            return fail("Please enter a password");
        }
        if (store.customerByEmail(email) != null) {
            return fail("This email address is already registered");
        }
        Customer c = new Customer();
        c.email = email;
        c.password = r.f("password");
        c.fname = nz(r.f("firstName"));
        c.lname = nz(r.f("lastName"));
        c.telephone = nz(r.f("telephone"));
        c.dealer = nz(r.f("dealer"));
        c.device = nz(r.f("deviceType"));
        c.gcm = nz(r.f("gcmRegisterId"));
        c.uniqueId = nz(r.f("uniqueID"));
        if (!store.companies.isEmpty()) {
            c.companies.add(store.companies.get(0).companyId);
        }
        store.addCustomer(c);
        return ok("Registration successful", "customer", customerJson(c, store.signIn(c)));
    }

    Object forgotPassword(Req r) {
        Customer c = store.customerByEmail(nz(r.f("email")).trim());
        if (c == null) {
            return fail("No account is registered with this email address");
        }
        c.password = UUID.randomUUID().toString().substring(0, 8);
        Store.Mail mail = new Store.Mail();
        mail.to = c.email;
        mail.subject = "Your new password";
        mail.body = "Your new password is " + c.password;
        store.outbox.add(mail);
        return ok("A new password has been sent to " + c.email);
    }

    Object appPages(Req r) {
        Store.Page p = store.pages.get(nz(r.q("page")));
        if (p == null) {
            return fail("Page not found");
        }
        return ok("", "data", obj("page_title", p.page_title, "page_description", p.page_description));
    }

    Object profile(Req r) {
        return ok("", "customer", customerJson(r.customer, r.key));
    }

    Object profileUpdate(Req r) {
        Customer c = r.customer;
        if (r.f("firstName") != null) c.fname = r.f("firstName");
        if (r.f("lastName") != null) c.lname = r.f("lastName");
        if (r.f("telephone") != null) c.telephone = r.f("telephone");
        if (r.f("dealer") != null) c.dealer = r.f("dealer");
        if (r.f("deviceType") != null) c.device = r.f("deviceType");
        if (r.f("gcmRegisterId") != null) c.gcm = r.f("gcmRegisterId");
        return ok("Profile updated successfully", "result", customerJson(c, null));
    }

    Object changePassword(Req r) {
        if (!r.customer.password.equals(r.f("old_password"))) {
            return fail("Old password is incorrect");
        }
        if (blank(r.f("new_password"))) {
            return fail("Please enter a new password");
        }
        r.customer.password = r.f("new_password");
        return ok("Password changed successfully");
    }

    Map<String, Object> settingsJson(Customer c) {
        return obj("SI_customer_notification_settings_id", c.settingsId, "ref_customer_id", c.id,
                "SI_cns_status", c.notifyStatus, "SI_cns_sound", c.notifySound, "SI_cns_datetime", c.created);
    }

    Object settings(Req r) {
        return ok("", "Settings", settingsJson(r.customer));
    }

    /** POST /settings_update/{id} sets the notification status, PUT /settings/{id} the sound. */
    Object settingsUpdate(Req r) {
        Customer c = r.customer;
        if (toInt(r.p[0]) != c.settingsId) {
            return fail("Settings not found", "Settings", settingsJson(c));
        }
        if (r.method.equals("PUT")) {
            c.notifySound = toInt(r.f("sound")) == 0 ? 0 : 1;
        } else {
            c.notifyStatus = toInt(r.f("status")) == 0 ? 0 : 1;
        }
        return ok("Settings updated", "Settings", settingsJson(c));
    }

    Object appSettings(Req r) {
        return ok("", "AppSettings", store.appSettings);
    }

    Map<String, Object> countsJson(Customer c) {
        int messages = 0, notes = 0;
        for (Message m : store.messages) {
            if (m.customer == c.id && m.enquiry == 0 && !m.read) messages++;
        }
        for (Notification n : store.notifications) {
            if (n.customer == c.id && !n.read) notes++;
        }
        return obj("cartCount", store.cartOf(c.id).size(), "messageCount", messages, "notificationCount", notes);
    }

    Object counts(Req r) {
        return ok("", "counts", countsJson(r.customer));
    }

    Object lastAccess(Req r) {
        r.customer.lastAccess = Store.now();
        return ok("Last access recorded");
    }

    Object companyList(Req r) {
        Customer c = store.customers.get(toInt(nz(r.f("customerId"))));
        if (c == null) {
            return obj("responseStatus", "false", "responseMessage", "Customer not found");
        }
        List<Object> list = new ArrayList<>();
        for (Store.Company co : store.companies) {
            if (c.companies.contains(co.companyId)) {
                list.add(obj("companyName", co.companyName, "companyId", co.companyId));
            }
        }
        if (list.isEmpty()) {
            return obj("responseStatus", "false", "responseMessage", "No company found for this customer");
        }
        return obj("responseStatus", "true", "responseMessage", "", "data", obj("companyList", list));
    }

    Object requestSampleFabric(Req r) {
        if (store.products.get(toInt(nz(r.f("productId")))) == null) {
            return obj("responseStatus", "false", "responseMessage", "Product not found");
        }
        if (blank(r.f("name")) || blank(r.f("email")) || blank(r.f("telephone")) || blank(r.f("address"))) {
            return obj("responseStatus", "false", "responseMessage", "Please fill in your name, email, telephone and address");
        }
        store.sampleRequests.add(new LinkedHashMap<>(r.form));
        return obj("responseStatus", "true", "responseMessage", "Your sample request has been received");
    }

    Object logout(Req r) {
        store.sessions.remove(r.key);
        return obj("responseStatus", "true", "responseMessage", "Logged out");
    }

    // ---- catalogue ----

    List<Object> categoriesJson() {
        List<Object> list = new ArrayList<>();
        for (Category c : store.categories) {
            List<Object> subs = new ArrayList<>();
            for (Category s : c.sub) {
                List<Object> subsubs = new ArrayList<>();
                for (Category ss : s.sub) {
                    subsubs.add(obj("category_id", ss.id, "category_name", ss.name));
                }
                subs.add(obj("subcategory_id", s.id, "subcategory_name", s.name, "subcategory_image", s.image,
                        "SubofsubCategory", subsubs));
            }
            list.add(obj("category_id", c.id, "category_name", c.name, "category_image", c.image, "SubCategory", subs));
        }
        return list;
    }

    Object home(Req r) {
        List<Object> sliders = new ArrayList<>();
        for (String b : store.banners) {
            sliders.add(obj("slider_image", b));
        }
        return ok("", "HomeSliders", sliders, "HomeCategories", categoriesJson());
    }

    Object category(Req r) {
        return ok("", "HomeCategories", categoriesJson());
    }

    Map<String, Object> discountJson(Product p, Tier t) {
        if (t == null || p.price <= 0) {
            return obj("SI_product_discount_id", 0, "ref_product_id", p.id, "quantity", 0, "price", 0, "Product_discount", 0);
        }
        return obj("SI_product_discount_id", t.id, "ref_product_id", p.id, "quantity", t.quantity, "price", t.price,
                "Product_discount", Math.round((p.price - t.price) * 100 / p.price));
    }

    List<Object> tiersJson(Product p) {
        List<Object> list = new ArrayList<>();
        for (Tier t : p.tiers) {
            list.add(discountJson(p, t));
        }
        return list;
    }

    Map<String, Object> productJson(Product p, Customer c) {
        List<Review> reviews = store.reviewsOf(p.id);
        double sum = 0;
        for (Review rv : reviews) {
            sum += rv.rating;
        }
        boolean wished = c != null && store.wishlist(c.id).contains(p.id);
        boolean inCart = false;
        if (c != null) {
            for (CartLine l : store.cartOf(c.id)) {
                inCart |= l.product == p.id;
            }
        }
        return obj("product_id", p.id, "name", p.name, "price", p.price, "quantity", p.stock,
                "minimum_quantity", p.minimum, "maximum_quantity", store.maxQuantity(p), "points", p.points,
                "model_name", p.model, "manufacturer_name", store.brandName(p.brand),
                "description", p.description, "specification", p.specification, "image", p.images,
                "IsWishListProduct", wished, "is_inCart", inCart ? 1 : 0,
                "average_rating", reviews.isEmpty() ? 0 : Math.round(sum * 10 / reviews.size()) / 10.0,
                "total_review", reviews.size(), "vcr_certified", p.certified,
                "Discount", discountJson(p, store.discountFor(p, 1)), "DiscountArray", tiersJson(p));
    }

    List<Object> reviewsJson(List<Review> reviews) {
        List<Object> list = new ArrayList<>();
        for (Review rv : reviews) {
            list.add(obj("rating", rv.rating, "review_Name", rv.name, "review_Text", rv.text));
        }
        return list;
    }

    boolean matches(Product p, String keyword) {
        String text = (p.name + " " + p.model + " " + store.brandName(p.brand)).toLowerCase();
        for (String word : keyword.toLowerCase().trim().split("\\s+")) {
            if (!text.contains(word)) {
                return false;
            }
        }
        return !keyword.trim().isEmpty();
    }

    /**
     * POST /product and POST /search: products of a category ("all" or "" = every category) or
     * matching keyword, then narrowed by the Filter and Brands id lists and the MinPrice/MaxPrice
     * range ("" or 0 = no bound), sorted by price (sortCriteria 0 low to high, otherwise high to
     * low) and cut to the page asked for (Page, 1-based, or else offset = products to skip). The
     * price bounds and filter groups describe the category or keyword before narrowing.
     */
    Object productList(Req r, boolean search) {
        String cat = nz(r.f("category")).trim();
        Set<Integer> cats = cat.isEmpty() || cat.equals("all") ? null : store.categoryTree.get(toInt(cat));
        List<Product> base = new ArrayList<>();
        for (Product p : store.products.values()) {
            if ((cats == null ? cat.isEmpty() || cat.equals("all") : cats.contains(p.category))
                    && (!search || matches(p, nz(r.f("keyword"))))) {
                base.add(p);
            }
        }
        double lo = Double.MAX_VALUE, hi = 0;
        Set<Integer> brandsIn = new HashSet<>(), valuesIn = new HashSet<>();
        for (Product p : base) {
            lo = Math.min(lo, store.unitPrice(p, 1));
            hi = Math.max(hi, store.unitPrice(p, 1));
            brandsIn.add(p.brand);
            valuesIn.addAll(p.filters);
        }
        List<Object> groups = new ArrayList<>();
        List<Object> brandChilds = new ArrayList<>();
        for (Named b : store.brands) {
            if (brandsIn.contains(b.id)) brandChilds.add(obj("child_id", b.id, "child_name", b.name));
        }
        if (!brandChilds.isEmpty()) {
            groups.add(obj("main_id", 0, "main_name", "Brands", "Childs", brandChilds));
        }
        for (FilterGroup g : store.filters) {
            List<Object> childs = new ArrayList<>();
            for (Named v : g.values) {
                if (valuesIn.contains(v.id)) childs.add(obj("child_id", v.id, "child_name", v.name));
            }
            if (!childs.isEmpty()) {
                groups.add(obj("main_id", g.id, "main_name", g.name, "Childs", childs));
            }
        }

        Set<Integer> chosen = csv(r.f("Filter")), brands = csv(r.f("Brands"));
        double min = toDouble(nz(r.f("MinPrice"))), max = toDouble(nz(r.f("MaxPrice")));
        List<Product> found = new ArrayList<>();
        for (Product p : base) {
            boolean keep = brands.isEmpty() || brands.contains(p.brand);
            for (FilterGroup g : store.filters) {
                Set<Integer> inGroup = new HashSet<>();
                for (Named v : g.values) {
                    if (chosen.contains(v.id)) inGroup.add(v.id);
                }
                if (!inGroup.isEmpty()) {
                    inGroup.retainAll(p.filters);
                    keep &= !inGroup.isEmpty();
                }
            }
            double price = store.unitPrice(p, 1);
            keep &= (min <= 0 || price >= min) && (max <= 0 || price <= max);
            if (keep) found.add(p);
        }
        Comparator<Product> byPrice = Comparator.comparingDouble(p -> store.unitPrice(p, 1));
        found.sort("0".equals(nz(r.f("sortCriteria")).trim()) ? byPrice : byPrice.reversed());

        String page = r.f("Page");
        String offset = r.f("offset") != null ? r.f("offset") : r.q("offset");
        int start = page != null ? (Math.max(1, toInt(page)) - 1) * PAGE : Math.max(0, toInt(nz(offset)));
        List<Object> items = new ArrayList<>();
        for (int i = start; i < Math.min(found.size(), start + PAGE); i++) {
            items.add(productJson(found.get(i), r.customer));
        }
        int low = base.isEmpty() ? 0 : (int) Math.floor(lo / 100) * 100;
        int high = base.isEmpty() ? 0 : (int) Math.floor(hi / 100) * 100 + 100;
        return reply(!items.isEmpty(), items.isEmpty() ? "No Product Found." : "",
                "totalPages", (found.size() + PAGE - 1) / PAGE, "totalProducts", found.size(),
                "Prices", obj("minPrice", low, "maxPrice", high, "rangeDiff", base.isEmpty() ? 0 : 100),
                "Filter", groups, "Products", items);
    }

    Object product(Req r) {
        return productList(r, false);
    }

    Object search(Req r) {
        return productList(r, true);
    }

    Object autocomplete(Req r) {
        List<Object> names = new ArrayList<>();
        for (Product p : store.products.values()) {
            if (names.size() < 10 && matches(p, nz(r.f("keyword")))) {
                names.add(obj("product_id", p.id, "name", p.name));
            }
        }
        return reply(!names.isEmpty(), names.isEmpty() ? "No Product Found!" : "", "AutoComplete", names);
    }

    Object productDetails(Req r) {
        Product p = store.products.get(toInt(r.p[0]));
        if (p == null) {
            return fail("Product not found", "Products", new ArrayList<>(), "Reviews", new ArrayList<>());
        }
        List<Review> reviews = store.reviewsOf(p.id);
        return ok("", "Products", List.of(productJson(p, r.customer)),
                "Reviews", reviewsJson(reviews.subList(0, Math.min(3, reviews.size()))));
    }

    Object wishlist(Req r) {
        List<Object> items = new ArrayList<>();
        for (int id : store.wishlist(r.customer.id)) {
            items.add(productJson(store.products.get(id), r.customer));
        }
        return reply(!items.isEmpty(), items.isEmpty() ? "Your wishlist is empty" : "",
                "totalProducts", items.size(), "Products", items);
    }

    Object wishlistAdd(Req r) {
        Product p = store.products.get(toInt(r.p[0]));
        if (p == null) {
            return fail("Product not found");
        }
        if (!store.wishlist(r.customer.id).add(p.id)) {
            return fail("Product is already in your wishlist");
        }
        return ok("Product added to your wishlist");
    }

    Object wishlistDelete(Req r) {
        if (!store.wishlist(r.customer.id).remove(toInt(r.p[0]))) {
            return fail("Product is not in your wishlist");
        }
        return ok("Product removed from your wishlist");
    }

    Object notifyMe(Req r) {
        Product p = store.products.get(toInt(nz(r.f("id"))));
        if (p == null) {
            return fail("Product not found");
        }
        if (p.stock >= p.minimum) {
            return fail("This product is in stock");
        }
        for (int[] n : store.notifyMe) {
            if (n[0] == r.customer.id && n[1] == p.id) {
                return fail("You will already be notified when this product is back in stock");
            }
        }
        store.notifyMe.add(new int[]{r.customer.id, p.id});
        return ok("We will notify you when this product is back in stock");
    }

    // ---- reviews ----

    Object reviews(Req r) {
        List<Review> reviews = store.reviewsOf(toInt(nz(r.q("product_id"))));
        return reply(!reviews.isEmpty(), reviews.isEmpty() ? "No reviews yet for this product" : "",
                "Reviews", reviewsJson(reviews));
    }

    /** Creates or updates the customer's review of a product of one of their delivered orders. */
    Object postReview(Req r) {
        int productId = toInt(nz(r.f("product_id"))), orderId = toInt(nz(r.f("order_id")));
        int rating = toInt(nz(r.f("rating")));
        Order o = order(r.customer, orderId);
        boolean bought = false;
        if (o != null && o.status.equals("Delivered")) {
            for (OrderLine l : o.lines) {
                bought |= l.product == productId;
            }
        }
        if (!bought) {
            return fail("You can review only products of your delivered orders", "Reviews", new ArrayList<>());
        }
        if (rating < 1 || rating > 5) {
            return fail("Please give a rating from 1 to 5", "Reviews", new ArrayList<>());
        }
        Review rv = review(r.customer.id, productId, orderId);
        if (rv == null) {
            rv = new Review();
            rv.id = store.id();
            rv.customer = r.customer.id;
            rv.product = productId;
            rv.order = orderId;
            store.reviews.add(rv);
        }
        rv.rating = rating;
        rv.name = nz(r.f("review_name"));
        rv.text = nz(r.f("review_text"));
        rv.datetime = Store.now();
        return ok("Thank you for your review", "Reviews", reviewsJson(store.reviewsOf(productId)));
    }

    Review review(int customerId, int productId, int orderId) {
        for (Review rv : store.reviews) {
            if (rv.customer == customerId && rv.product == productId && rv.order == orderId) {
                return rv;
            }
        }
        return null;
    }

    // ---- cart ----

    Object cartJson(Customer c, boolean success, String message) {
        List<Object> items = new ArrayList<>();
        for (CartLine l : store.cartOf(c.id)) {
            Product p = store.products.get(l.product);
            items.add(obj("Cart_id", l.id, "ref_Product_id", p.id, "ref_Customer_id", c.id,
                    "Cart_quantity", l.quantity, "Cart_update", l.updated, "Cart_datetime", l.added,
                    "name", p.name, "maximum_quantity", store.maxQuantity(p), "minimum_quantity", p.minimum,
                    "product_id", p.id, "price", p.price, "Discount", discountJson(p, store.discountFor(p, l.quantity)),
                    "IsWishListProduct", store.wishlist(c.id).contains(p.id), "image", p.images,
                    "DiscountArray", tiersJson(p)));
        }
        return reply(success, message, "customer", customerJson(c, null), "CartItems", items);
    }

    Object cart(Req r) {
        return cartJson(r.customer, true, store.cartOf(r.customer.id).isEmpty() ? "Your cart is empty" : "");
    }

    /** Adds the product at its minimum order quantity. */
    Object cartAdd(Req r) {
        Product p = store.products.get(toInt(r.p[0]));
        String problem = null;
        if (p == null) {
            problem = "Product not found";
        } else if (p.price <= 0) {
            problem = "This product has no price, please send an enquiry";
        } else if (p.stock < p.minimum) {
            problem = "This product is out of stock";
        } else {
            for (CartLine l : store.cartOf(r.customer.id)) {
                if (l.product == p.id) problem = "This product is already in your cart";
            }
        }
        if (problem == null) {
            CartLine l = new CartLine();
            l.id = store.id();
            l.customer = r.customer.id;
            l.product = p.id;
            l.quantity = Math.max(1, p.minimum);
            l.added = l.updated = Store.now();
            store.cart.add(l);
        }
        return reply(problem == null, problem == null ? "Product added to your cart" : problem,
                "counts", countsJson(r.customer));
    }

    CartLine cartLine(Customer c, int id) {
        for (CartLine l : store.cartOf(c.id)) {
            if (l.id == id) return l;
        }
        return null;
    }

    Object cartUpdate(Req r) {
        CartLine l = cartLine(r.customer, toInt(r.p[0]));
        if (l == null) {
            return cartJson(r.customer, false, "Cart item not found");
        }
        Product p = store.products.get(l.product);
        int q = toInt(nz(r.f("Cart_quantity")));
        if (q < p.minimum) {
            return cartJson(r.customer, false, "The minimum quantity for this product is " + p.minimum);
        }
        if (q > store.maxQuantity(p)) {
            return cartJson(r.customer, false, "The most you can order of this product is " + store.maxQuantity(p));
        }
        l.quantity = q;
        l.updated = Store.now();
        return cartJson(r.customer, true, "Cart updated");
    }

    Object cartDelete(Req r) {
        CartLine l = cartLine(r.customer, toInt(r.p[0]));
        if (l != null) {
            store.cart.remove(l);
        }
        return reply(l != null, l != null ? "Product removed from your cart" : "Cart item not found",
                "counts", countsJson(r.customer));
    }

    // ---- addresses ----

    Map<String, Object> addressJson(Address a) {
        Store.Country co = store.country(a.countryId);
        Store.State st = store.state(a.stateId);
        return obj("address_id", a.id, "ref_customer_id", a.customer, "address_firstname", a.fname,
                "address_lastname", a.lname, "address_company", "", "address_address_1", a.address1,
                "address_address_2", a.address2, "address_telephone", a.telephone, "address_city", a.city,
                "address_postcode", a.postcode, "ref_country_id", a.countryId, "ref_state_id", a.stateId,
                "ref_city_id", a.cityId, "address_active", a.active, "address_update", a.updated,
                "address_datetime", a.created, "country_id", a.countryId, "country_name", co == null ? "" : co.name,
                "SI_state_id", a.stateId, "state_name", st == null ? "" : st.name);
    }

    Address address(Customer c, int id) {
        for (Address a : store.addresses) {
            if (a.id == id && a.customer == c.id) return a;
        }
        return null;
    }

    Object addresses(Req r) {
        List<Object> list = new ArrayList<>();
        for (Address a : store.addresses) {
            if (a.customer == r.customer.id) list.add(addressJson(a));
        }
        return ok(list.isEmpty() ? "No address found" : "", "Address", list);
    }

    /** POST /address adds, POST /address_update/{id} changes the customer's own address. */
    Object saveAddress(Req r) {
        Address a;
        if (r.p.length > 0) {
            a = address(r.customer, toInt(r.p[0]));
            if (a == null) {
                return fail("Address not found");
            }
        } else {
            a = new Address();
            a.customer = r.customer.id;
        }
        if (blank(r.f("fname")) || blank(r.f("address1")) || blank(r.f("city")) || blank(r.f("postcode"))
                || blank(r.f("telephone"))) {
            return fail("Please fill in the name, address, city, postcode and telephone");
        }
        a.fname = r.f("fname");
        a.lname = nz(r.f("lname"));
        a.address1 = r.f("address1");
        a.address2 = nz(r.f("address2"));
        a.postcode = r.f("postcode");
        a.city = r.f("city");
        a.countryId = toInt(nz(r.f("ref_countryId")));
        a.stateId = toInt(nz(r.f("ref_stateId")));
        a.cityId = toInt(nz(r.f("ref_cityId")));
        a.telephone = r.f("telephone");
        a.updated = Store.now();
        boolean first = true;
        for (Address other : store.addresses) {
            first &= other.customer != a.customer || other == a;
        }
        a.active = toInt(nz(r.f("address_active"))) == 1 || first ? 1 : 0;
        if (a.active == 1) {
            for (Address other : store.addresses) {
                if (other.customer == a.customer) other.active = 0;
            }
        }
        if (r.p.length == 0) {
            a.id = store.id();
            a.created = a.updated;
            store.addresses.add(a);
        }
        return ok(r.p.length > 0 ? "Address updated successfully" : "Address added successfully", "address", addressJson(a));
    }

    Object deleteAddress(Req r) {
        Address a = address(r.customer, toInt(r.p[0]));
        if (a == null) {
            return fail("Address not found");
        }
        store.addresses.remove(a);
        return ok("Address deleted");
    }

    Object countries(Req r) {
        List<Object> list = new ArrayList<>();
        for (Store.Country c : store.countries) {
            list.add(obj("country_id", c.id, "country_name", c.name));
        }
        return ok("", "IndiaState", list);
    }

    Object states(Req r) {
        Store.Country c = store.country(toInt(r.p[0]));
        List<Object> list = new ArrayList<>();
        if (c != null) {
            for (Store.State s : c.states) {
                list.add(obj("SI_state_id", s.id, "state_name", s.name));
            }
        }
        return reply(c != null, c != null ? "" : "Country not found", "IndiaState", list);
    }

    Object cities(Req r) {
        Store.State s = store.state(toInt(r.p[0]));
        List<Object> list = new ArrayList<>();
        if (s != null) {
            for (Store.City c : s.cities) {
                list.add(obj("SI_city_id", c.id, "city_name", c.name));
            }
        }
        return reply(s != null, s != null ? "" : "State not found", "IndiaCity", list);
    }

    // ---- orders ----

    Order order(Customer c, int id) {
        for (Order o : store.orders) {
            if (o.id == id && o.customer == c.id) return o;
        }
        return null;
    }

    static String hex(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Builds the order from the customer's cart: unit prices after discounts, the reward cash the
     * client took off (totalPrice below the subtotal, or redeemCash) up to the app settings'
     * percentage of the subtotal and the customer's balance. Takes the stock, empties the cart.
     */
    Object placeOrder(Req r) {
        Customer c = r.customer;
        List<CartLine> lines = store.cartOf(c.id);
        Address a = address(c, toInt(nz(r.f("addressID"))));
        String method = nz(r.f("paymentMethod"));
        if (lines.isEmpty()) {
            return fail("Your cart is empty");
        }
        if (a == null) {
            return fail("Please select a delivery address");
        }
        if (toInt(nz(r.f("totalitem"))) != lines.size()) {
            return fail("Your cart has changed, please check it again");
        }
        if (!method.equals("COD") && !method.equals("CCAvenue") && !method.equals("paytm")) {
            return fail("Unknown payment method");
        }
        Order o = new Order();
        for (CartLine l : lines) {
            Product p = store.products.get(l.product);
            if (l.quantity > p.stock) {
                return fail(p.name + " is out of stock");
            }
            OrderLine ol = new OrderLine();
            ol.product = p.id;
            ol.name = p.name;
            ol.image = p.images.isEmpty() ? "" : p.images.get(0);
            ol.quantity = l.quantity;
            ol.price = p.price;
            Tier t = store.discountFor(p, l.quantity);
            ol.discountPrice = t == null ? 0 : t.price;
            ol.total = round2(store.unitPrice(p, l.quantity) * l.quantity);
            o.lines.add(ol);
            o.subtotal += ol.total;
        }
        o.subtotal = round2(o.subtotal);
        double asked = Math.max(toDouble(nz(r.f("redeemCash"))), o.subtotal - toDouble(nz(r.f("totalPrice"))));
        double percent = store.appSettings.has("rewardRedemptionPercent")
                ? store.appSettings.get("rewardRedemptionPercent").getAsDouble() : 0;
        o.redeem = (int) Math.max(0, Math.min(asked, Math.min(c.rewards, o.subtotal * percent / 100)));
        o.total = round2(o.subtotal - o.redeem + o.delivery);
        o.id = store.id();
        o.uniqId = "ORD" + o.id;
        o.customer = c.id;
        o.totalItems = lines.size();
        o.paymentMethod = method;
        o.address = a;
        o.date = o.updated = Store.now();
        for (CartLine l : lines) {
            store.products.get(l.product).stock -= l.quantity;
            store.cart.remove(l);
        }
        c.rewards -= (int) o.redeem;
        store.orders.add(o);
        String amount = String.format("%.2f", o.total);
        Map<String, Object> res = ok("Order " + o.uniqId + " placed successfully",
                "orders", obj("orderUniqID", o.uniqId, "total_amount", amount));
        if (method.equals("paytm")) {
            Map<String, Object> paytm = obj("MID", "STANDIN", "ORDER_ID", o.uniqId, "CUST_ID", String.valueOf(c.id),
                    "INDUSTRY_TYPE_ID", "Retail", "CHANNEL_ID", "WAP", "TXN_AMOUNT", amount, "WEBSITE", "WEBSTAGING",
                    "CALLBACK_URL", r.base + "/paytmtransaction");
            paytm.put("CHECKSUMHASH", hex(paytm.values().toString()));
            res.put("paytm", paytm);
        }
        return res;
    }

    Map<String, Object> orderRowJson(Order o) {
        return obj("order_id", o.id, "ref_customer_id", o.customer, "ref_address_id", o.address.id,
                "order_totalPrice", o.total, "order_redeemCash", o.redeem, "order_status", o.status,
                "order_totalDeliverycharg", o.delivery, "order_totalitem", o.totalItems,
                "order_paymentMethod", o.paymentMethod, "payment_status", o.paymentStatus,
                "order_date", o.date.substring(0, 10), "order_UniqID", o.uniqId, "order_remark", "",
                "order_update", o.updated, "order_datetime", o.date);
    }

    /** GET /order?offset=N: the customer's orders, newest first, PAGE at a time from row N. */
    Object orders(Req r) {
        List<Order> mine = new ArrayList<>();
        for (int i = store.orders.size() - 1; i >= 0; i--) {
            if (store.orders.get(i).customer == r.customer.id) mine.add(store.orders.get(i));
        }
        int start = Math.max(0, toInt(nz(r.q("offset"))));
        List<Object> rows = new ArrayList<>();
        for (int i = start; i < Math.min(mine.size(), start + PAGE); i++) {
            rows.add(orderRowJson(mine.get(i)));
        }
        if (rows.isEmpty()) {
            return fail(start == 0 ? "No orders found" : "No more orders");
        }
        return ok("", "Orders", rows);
    }

    Object orderDetails(Req r) {
        Order o = order(r.customer, toInt(r.p[0]));
        if (o == null) {
            return fail("Order not found", "Products", new ArrayList<>());
        }
        List<Object> products = new ArrayList<>();
        for (OrderLine l : o.lines) {
            Review rv = review(o.customer, l.product, o.id);
            products.add(obj("ref_product_id", l.product, "name", l.name, "order_product_quantity", l.quantity,
                    "order_product_price", l.price, "order_product_discount_price", l.discountPrice,
                    "order_product_totalPrice", l.total, "image", List.of(l.image),
                    "rating", rv == null ? 0 : rv.rating, "ratingId", rv == null ? 0 : rv.id,
                    "item_rating", rv == null ? 0 : rv.rating, "review_Text", rv == null ? "" : rv.text,
                    "review_title", rv == null ? "" : rv.name));
        }
        return ok("", "Address", addressJson(o.address), "Order", orderRowJson(o), "Products", products);
    }

    /** Records the gateway's answer. It can't be verified with the gateway, so the order stays unpaid. */
    Object paytmTransaction(Req r) {
        for (Order o : store.orders) {
            if (o.customer == r.customer.id && o.uniqId.equals(r.f("order_id"))) {
                o.paytmData = nz(r.f("data"));
                o.updated = Store.now();
                return fail("Transaction recorded, the payment could not be verified");
            }
        }
        return fail("Order not found");
    }

    /**
     * The web payment page: payment is not rebuilt, so it always reports a failed payment, then
     * opens the caller's cancel_url with order_id and order_status=Failure, as a gateway ends.
     */
    String paymentPage(Req r) {
        String id = nz(r.f("order_id") != null ? r.f("order_id") : r.q("order_id"));
        for (Order o : store.orders) {
            if (o.uniqId.equals(id) && !o.paymentStatus.equals("Paid")) {
                o.paymentStatus = "Failed";
                o.updated = Store.now();
            }
        }
        String safe = id.replaceAll("[^A-Za-z0-9_-]", "");
        String cancel = nz(r.f("cancel_url") != null ? r.f("cancel_url") : r.q("cancel_url"));
        String back = cancel.isEmpty() ? "" : "<meta http-equiv=\"refresh\" content=\"2;url="
                + (cancel + (cancel.contains("?") ? "&" : "?") + "order_id=" + safe + "&order_status=Failure")
                .replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;") + "\">";
        return "<html><head><title>Payment failed</title>" + back + "</head><body><h1>Payment failed</h1>"
                + "<p>Order <span id=\"order_id\">" + safe + "</span>: the payment was not completed and nothing was charged.</p>"
                + "</body></html>";
    }

    // ---- complaints ----

    Object complain(Req r) {
        int orderId = toInt(nz(r.f("order_id")));
        if (orderId != 0 && order(r.customer, orderId) == null) {
            return fail("Order not found");
        }
        if (blank(r.f("messge"))) {
            return fail("Please enter your complaint");
        }
        Complaint c = new Complaint();
        c.id = store.id();
        c.customer = r.customer.id;
        c.order = orderId;
        c.message = r.f("messge");
        c.type = orderId == 0 ? "General" : "Order";
        c.datetime = c.updated = Store.now();
        store.complaints.add(c);
        return ok("Your complaint has been submitted");
    }

    Object complaints(Req r) {
        List<Object> list = new ArrayList<>();
        for (int i = store.complaints.size() - 1; i >= 0; i--) {
            Complaint c = store.complaints.get(i);
            if (c.customer == r.customer.id) {
                list.add(obj("feedback_id", c.id, "ref_customer_id", c.customer, "ref_order_id", c.order,
                        "feedback_messge", c.message, "feedback_type", c.type, "feedback_status", c.status,
                        "feedback_reply", c.reply, "feedback_update", c.updated, "feedback_datetime", c.datetime));
            }
        }
        return ok(list.isEmpty() ? "No complaints found" : "", "enquiry", list);
    }

    Object complainDelete(Req r) {
        boolean removed = store.complaints.removeIf(c -> c.id == toInt(r.p[0]) && c.customer == r.customer.id);
        return reply(removed, removed ? "Complaint deleted" : "Complaint not found");
    }

    // ---- enquiries ----

    Enquiry enquiry(Customer c, int id) {
        for (Enquiry e : store.enquiries) {
            if (e.id == id && e.customer == c.id) return e;
        }
        return null;
    }

    Object sendEnquiry(Req r) {
        Product p = store.products.get(toInt(r.p[0]));
        if (p == null) {
            return fail("Product not found");
        }
        if (toInt(nz(r.f("qty"))) <= 0) {
            return fail("Please enter a valid quantity");
        }
        Enquiry e = new Enquiry();
        e.id = store.id();
        e.customer = r.customer.id;
        e.product = p.id;
        e.qty = r.f("qty").trim();
        e.notes = nz(r.f("notes"));
        e.desc = toInt(nz(r.f("askForDescription"))) == 1 ? 1 : 0;
        e.spec = toInt(nz(r.f("askForSpecification"))) == 1 ? 1 : 0;
        e.datetime = e.updated = Store.now();
        store.enquiries.add(e);
        return ok("Your enquiry has been sent");
    }

    Object enquiries(Req r) {
        List<Object> list = new ArrayList<>();
        for (int i = store.enquiries.size() - 1; i >= 0; i--) {
            Enquiry e = store.enquiries.get(i);
            if (e.customer == r.customer.id) {
                Product p = store.products.get(e.product);
                list.add(obj("enquiry_id", e.id, "refProduct_id", e.product, "refCustomer_id", e.customer,
                        "enquiry_qty", e.qty, "enquiry_notes", e.notes, "enquiry_desc", e.desc, "enquiry_spec", e.spec,
                        "enquiry_status", e.status, "enquiry_price", e.price, "enquiry_remark", e.remark,
                        "enquiry_update", e.updated, "enquiry_datetime", e.datetime, "product_id", p.id,
                        "name", p.name, "image", p.images));
            }
        }
        return ok(list.isEmpty() ? "No enquiries found" : "", "enquiry", list);
    }

    Object enquiryDelete(Req r) {
        Enquiry e = enquiry(r.customer, toInt(r.p[0]));
        if (e == null) {
            return fail("Enquiry not found");
        }
        store.enquiries.remove(e);
        store.messages.removeIf(m -> m.enquiry == e.id);
        return ok("Enquiry deleted");
    }

    // ---- chats: the shop chat (enquiry 0) and each enquiry's chat ----

    Map<String, Object> messageJson(Message m) {
        Map<String, Object> j = m.enquiry == 0 ? obj("SI_messages_id", m.id)
                : obj("SI_enquiryMessages_id", m.id, "ref_enquiry_id", m.enquiry);
        j.putAll(obj("ref_customer_id", m.customer, "ref_Admin_id", m.sender.equals("USER") ? 0 : 1,
                "SI_messages_msg", m.text, "SI_messages_sender", m.sender, "SI_messages_type", m.type,
                "SI_messages_fileName", m.fileName, "SI_messages_msg_status", m.read ? "read" : "unread",
                "SI_messages_flag", 0, "SI_messages_update", m.datetime, "SI_messages_datetime", m.datetime));
        return j;
    }

    /**
     * which: "last" = newer than id (the newest page when id is 0), newest first; "first" = one
     * page older than id, newest first; "sent" = newer than id, oldest first. Marks the shop's
     * messages it returns as read.
     */
    Object chat(Customer c, int enquiry, int id, String which) {
        List<Message> list = new ArrayList<>();
        for (int i = store.messages.size() - 1; i >= 0; i--) {
            Message m = store.messages.get(i);
            if (m.customer != c.id || m.enquiry != enquiry) continue;
            if (which.equals("first") ? m.id < id : m.id > id) list.add(m);
        }
        if (!which.equals("sent") && (id == 0 || which.equals("first"))) {
            list = new ArrayList<>(list.subList(0, Math.min(PAGE, list.size())));
        }
        List<Object> out = new ArrayList<>();
        for (Message m : list) {
            m.read = true;
            out.add(which.equals("sent") ? 0 : out.size(), messageJson(m));
        }
        return reply(!out.isEmpty(), out.isEmpty() ? "No messages" : "", "isLast", out.size() < PAGE, "Messages", out);
    }

    Object lastMessage(Req r) {
        return chat(r.customer, 0, toInt(r.p[0]), "last");
    }

    Object firstMessage(Req r) {
        return chat(r.customer, 0, toInt(r.p[0]), "first");
    }

    Object lastMessageEnquiry(Req r) {
        Enquiry e = enquiry(r.customer, toInt(nz(r.q("enquiry_id"))));
        return e == null ? fail("Enquiry not found") : chat(r.customer, e.id, toInt(r.p[0]), "last");
    }

    Object firstMessageEnquiry(Req r) {
        Enquiry e = enquiry(r.customer, toInt(nz(r.q("enquiry_id"))));
        return e == null ? fail("Enquiry not found") : chat(r.customer, e.id, toInt(r.p[0]), "first");
    }

    /** Stores the customer's text, or image (an uploaded file name), and answers what is newer than id. */
    Object send(Req r, int enquiry) {
        String type = nz(r.f("type")).equalsIgnoreCase("IMAGE") ? "IMAGE" : "TEXT";
        String file = nz(r.f("filename"));
        if (type.equals("IMAGE") ? !store.uploads.containsKey(file) : nz(r.f("message")).isEmpty()) {
            return fail(type.equals("IMAGE") ? "Image not found, please upload it again" : "Please type a message");
        }
        store.addMessage(r.customer.id, enquiry, "USER", type, nz(r.f("message")), type.equals("IMAGE") ? file : "");
        return chat(r.customer, enquiry, toInt(nz(r.f("id"))), "sent");
    }

    Object sendMessage(Req r) {
        return send(r, 0);
    }

    Object sendMessageEnquiry(Req r) {
        Enquiry e = enquiry(r.customer, toInt(nz(r.f("enquiry_id"))));
        return e == null ? fail("Enquiry not found") : send(r, e.id);
    }

    Object upload(Req r) {
        ApiServer.Upload u = r.files.get("upload");
        if (u == null || u.bytes.length == 0) {
            return fail("No image received");
        }
        String name = "upload_" + store.id() + "_" + u.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        store.uploads.put(name, u.bytes);
        return ok("Image uploaded", "image_name", name);
    }

    // ---- notifications ----

    /** The customer's notifications, newest first; reading them marks them read. */
    Object notifications(Req r) {
        List<Object> list = new ArrayList<>();
        for (int i = store.notifications.size() - 1; i >= 0; i--) {
            Notification n = store.notifications.get(i);
            if (n.customer != r.customer.id) continue;
            list.add(obj("SI_notifications_id", n.notificationId, "SI_notifications_title", n.title,
                    "SI_notifications_image", n.image, "SI_notifications_message", n.message,
                    "SI_notifications_type", 1, "SI_notifications_for_type", n.forType,
                    "SI_notifications_for_type_item", n.forTypeItem, "SI_notifications_admin_id", 1,
                    "SI_notifications_update", n.datetime, "SI_notifications_datetime", n.datetime,
                    "SI_notifications_customer_id", n.rowId, "ref_notifications_id", n.notificationId,
                    "ref_customer_id", n.customer, "ref_customerGroup_id", 0,
                    "SI_notifications_customer_read", n.read ? 1 : 0,
                    "SI_notifications_customer_update", n.datetime, "SI_notifications_customer_datetime", n.datetime));
            n.read = true;
        }
        return reply(!list.isEmpty(), list.isEmpty() ? "No notifications" : "", "isLast", true, "Messages", list);
    }

    Object notificationDelete(Req r) {
        boolean removed = store.notifications.removeIf(n -> n.rowId == toInt(r.p[0]) && n.customer == r.customer.id);
        return reply(removed, removed ? "Notification deleted" : "Notification not found");
    }
}
