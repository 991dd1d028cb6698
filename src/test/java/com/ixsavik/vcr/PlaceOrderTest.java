/*
 * Drives checkout from the cart to the order summary and on to each payment route, against the
 * stub store. openOrderSummary seeds an address if the customer has none, goes from the cart
 * through SelectAddress to send_order_activity, and waits until the subtotal shows with no dialog
 * up. placeOrder taps Place Order and confirms the dialog. The before-each method gives the demo
 * customer 500 reward cash for the summaries to redeem. The tests cover cash on delivery, how
 * discounts and reward cash make up the total, an offline start, and Paytm and the web gateway
 * ending unpaid.
 */
package com.ixsavik.vcr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import apistub.Store;
import com.ixsavik.vcr.utility.WebActivity;

public class PlaceOrderTest extends CheckoutTestBase {

    private static final String DEMO = "demo@example.com";
    private static final String BUYER = "buyer@example.com";

    @Before
    public void rewards() {
        // Runs before every test, so each demo checkout starts with 500 reward cash whatever an
        // earlier test spent.
        store().customerByEmail(DEMO).rewards = 500;
    }

    /** From the main screen through cart and address (one is seeded) to the order summary. */
    private static send_order_activity openOrderSummary(String email) {
        // A second call for the same customer, as in the reward test, finds the seeded address and
        // adds none.
        if (store().addresses.stream().noneMatch(a -> a.customer == store().customerByEmail(email).id)) {
            savedAddress(email, "Asha", 1, 1, "Surat");
        }
        ViewCart cart = openCart(openMain(email));
        checkout(cart);
        SelectAddress select = follow(SelectAddress.class);
        RecyclerView addresses = view(select, R.id.recyclerViewAddressList);
        // Waits only for the adapter to exist; the seeded address is then chosen through the
        // Deliver To This Address button.
        await("addresses", () -> addresses.getAdapter() != null);
        tap(view(select, R.id.relativeLayoutDeliverToThisAddress));
        send_order_activity order = follow(send_order_activity.class);
        // The subtotal fills in from the server's answer, and any dialog must be gone before the
        // caller taps anything.
        await("order summary", () -> !String.valueOf(((android.widget.TextView) view(order, R.id.textViewSubTotal)).getText()).isEmpty()
                && !dialogShowing());
        return order;
    }

    private static void placeOrder(send_order_activity order) {
        tap(view(order, R.id.relativeLayoutPlaceOrder));
        // The confirmation dialog must show this exact question before confirm() accepts it.
        assertTrue(dialogShows("Are you sure you want to place order?"));
        confirm();
    }

    /** J25: the summary, then cash on delivery ends on the success screen with the order stored. */
    @Test
    public void cashOnDeliveryOrderIsStored() {
        // Five of product 3 at the discounted 108 give 540, and five of product 1 at 90 give 450,
        // so the subtotal is 990.
        inCart(DEMO, 3, 5);  // 108 after discount
        inCart(DEMO, 1, 5);  // 90
        send_order_activity order = openOrderSummary(DEMO);
        RecyclerView summary = view(order, R.id.recyclerViewAmountDetails);
        assertTrue(holdsText(rowWith(summary, "Red Poplin"), "5 x ₹ 108"));
        assertTrue(holdsText(rowWith(summary, "Red Poplin"), "₹ 540"));
        assertTrue(holdsText(rowWith(summary, "White Poplin"), "₹ 450"));
        assertEquals("₹ 990", text(order.getWindow().getDecorView(), R.id.textViewSubTotal));
        // 891 is 990 less 99, which is 10 % of the subtotal and is covered by the customer's 500
        // reward cash.
        assertEquals("₹ 891", text(order.getWindow().getDecorView(), R.id.textViewGrandTotal));

        placeOrder(order);
        activity_order_success success = follow(activity_order_success.class);
        assertTrue(shows(success, success.getString(R.string.order_confirmed_message)));
        assertEquals(1, store().orders.size());
        Store.Order stored = store().orders.get(0);
        assertEquals("COD", stored.paymentMethod);
        assertEquals(2, stored.lines.size());
        assertEquals(891, stored.total, 0.001);
        // The stored order points at the one seeded address, and checkout leaves the customer's
        // cart empty.
        assertEquals(store().addresses.get(0).id, stored.address.id);
        assertTrue(store().cartOf(stored.customer).isEmpty());

        tap(view(success, R.id.buttonContinueShopping));
        awaitStarted(activity_side_menu.class);
    }

    /**
     * The order total: each line at its discounted unit price (flat or quantity tier), less reward
     * cash of up to the settings' 10 % of the subtotal and no more than the customer holds.
     */
    @Test
    public void orderTotalTakesDiscountsAndRewardCash() {
        // The subtotal works out as 100 × 32 = 3200, plus 5 × 108 = 540, plus 5 × 90 = 450, for
        // 4190. Ten percent of that is 419, which is within the 500 held, so the grand total is
        // 3771 and 500 − 419 leaves 81 rewards.
        inCart(DEMO, 36, 100);  // 40, 32 each from 100
        inCart(DEMO, 3, 5);     // 120, discounted to 108
        inCart(DEMO, 1, 5);     // 90
        send_order_activity order = openOrderSummary(DEMO);  // holds 500 reward cash
        assertEquals("₹ 4190", text(order.getWindow().getDecorView(), R.id.textViewSubTotal));
        assertEquals("- ₹ 419", text(order.getWindow().getDecorView(), R.id.editTextRedeemCash));
        assertEquals("₹ 3771", text(order.getWindow().getDecorView(), R.id.textViewGrandTotal));
        placeOrder(order);
        follow(activity_order_success.class);
        Store.Order stored = store().orders.get(0);
        assertEquals(4190, stored.subtotal, 0.001);
        assertEquals(419, stored.redeem, 0.001);
        assertEquals(3771, stored.total, 0.001);
        assertEquals(81, store().customerByEmail(DEMO).rewards);

        // The buyer's 990 subtotal would allow 99 of reward cash, but only 50 is held. The redeem
        // is capped at 50, giving 940.
        store().customerByEmail(BUYER).rewards = 50;
        inCart(BUYER, 3, 5);
        inCart(BUYER, 1, 5);
        order = openOrderSummary(BUYER);  // holds less than 10 % of 990
        assertEquals("- ₹ 50", text(order.getWindow().getDecorView(), R.id.editTextRedeemCash));
        assertEquals("₹ 940", text(order.getWindow().getDecorView(), R.id.textViewGrandTotal));
        placeOrder(order);
        follow(activity_order_success.class);
        // Orders are read by position: index 1 is the buyer's order, stored after the demo's.
        assertEquals(940, store().orders.get(1).total, 0.001);
    }

    /** Opened offline, the summary says so and stays usable: no progress dialog is left up. */
    @Test
    public void offlineSummaryIsNotBlocked() {
        signIn(DEMO);
        // With no active network info the app should find no connection. The summary must then
        // show the no-internet dialog and leave no progress dialog showing.
        ConnectivityManager connectivity = org.robolectric.RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        launch(send_order_activity.class);
        assertTrue(dialogShows("No internet connection"));
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    /**
     * Paytm and the web gateway answer unpaid: the order stays stored and unpaid, the app says the
     * payment failed and returns to the main screen.
     */
    @Test
    public void gatewayPaymentsEndUnpaid() throws Exception {
        inCart(DEMO, 3, 5);
        send_order_activity order = openOrderSummary(DEMO);
        // Choosing paytm before placing the order sends it to that gateway. The stub answers
        // unpaid, so the order stays Pending and the app returns to the main screen with the task
        // cleared.
        tap(view(order, R.id.paytm));
        placeOrder(order);
        Intent main = awaitStarted(activity_side_menu.class);
        assertEquals("Payment Transaction failed", latestToast());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(order.isFinishing());
        Store.Order paytm = store().orders.get(0);
        assertEquals("paytm", paytm.paymentMethod);
        assertEquals("Pending", paytm.paymentStatus);

        inCart(DEMO, 1, 5);
        order = openOrderSummary(DEMO);
        tap(view(order, R.id.rbCCAvenue));
        placeOrder(order);
        WebActivity web = follow(WebActivity.class);
        Store.Order card = store().orders.get(1);
        assertEquals("CCAvenue", card.paymentMethod);
        WebView page = view(web, R.id.webView);
        // The gateway page URL carries the stored order's uniqId as order_id, and each callback
        // URL it passes must use https.
        String url = shadowOf(page).getLastLoadedUrl();
        assertEquals(card.uniqId, Uri.parse(url).getQueryParameter("order_id"));
        for (String back : new String[] {"redirect_url", "cancel_url", "rsa_key_url"}) {
            assertEquals(back, "https", Uri.parse(Uri.parse(url).getQueryParameter(back)).getScheme());
        }
        // Robolectric's WebView loads nothing: the test fetches the page and follows its redirect.
        String html;
        // Fetches the page from the running stub. Loading it is expected to report the failure and
        // mark the order Failed.
        try (InputStream in = new URL(url).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(html.contains("Payment failed"));
        assertEquals("Failed", card.paymentStatus);
        // The page's refresh tag holds the redirect URL with & written as &amp;. After unescaping,
        // the URL is handed to the WebViewClient as if the page had started loading it, which
        // should show the failure toast and return to the main screen.
        Matcher refresh = Pattern.compile("url=([^\"]+)\"").matcher(html);
        assertTrue(refresh.find());
        shadowOf(page).getWebViewClient().onPageStarted(page, refresh.group(1).replace("&amp;", "&"), null);
        assertEquals("Payment Transaction failed", latestToast());
        awaitStarted(activity_side_menu.class);
        assertTrue(web.isFinishing());
    }
}
