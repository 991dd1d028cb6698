/*
 * Tests the My Orders list, reached through drawer entry 6 of the side menu, and the order detail
 * screen that a row opens. The first test seeds 12 orders, checks paging in steps of 10 with the
 * newest first, and follows one row to its summary, prices and item tab. The second checks what
 * happens when the screen resumes after the last page, and when a reload fails after the fragment
 * has been left. Orders come from the stub store through storedOrder, and a test that stops the
 * api stub restarts it in a finally block.
 */
package com.ixsavik.vcr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsavik.vcr.util.fragment_order_list;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;


import apistub.Store;

public class OrdersTest extends CheckoutTestBase {

    private static final String DEMO = "demo@example.com";

    /** J26: My Orders pages through the orders, newest first; a row opens its details and items. */
    @Test
    public void ordersPageAndShowDetails() {
        // The detail figures derive from this order: 4 units at 120 give 480 before redeem, and
        // 480 less the 48 redeemed gives the 432 total set below.
        Store.Order first = storedOrder(DEMO, 3, 4, "COD");  // 4 x 120
        first.redeem = 48;
        first.total = 432;
        first.status = "Delivered";
        // Eleven more orders make 12 in all, which is two more than the first page of 10.
        for (int i = 0; i < 11; i++) {
            storedOrder(DEMO, 1, 5, "paytm");
        }
        activity_side_menu main = openMain(DEMO);
        drawer(main, 6);
        assertEquals("My Orders", text(main.getWindow().getDecorView(), R.id.textViewActionBarTitle));
        RecyclerView list = ((SuperRecyclerView) view(main, R.id.recyclerView)).getRecyclerView();
        await("first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        // orders.get(11) is the last order stored, so seeing it in the first row confirms
        // newest-first order.
        assertTrue(holdsText(row(list, 0), "ORD" + store().orders.get(11).id));

        // Bringing the tenth row into view is expected to load the next page, which holds the two
        // remaining orders.
        row(list, 9);
        await("second page", () -> list.getAdapter().getItemCount() == 12);
        // Scrolling to the last row must not load a third page: after idling, the count stays at
        // 12.
        row(list, 11);
        idleFor(500);
        assertEquals(12, list.getAdapter().getItemCount());

        // The order is found by its uniqId on the second page, because it was stored first.
        tap(rowWith(list, first.uniqId));
        OrderDetailActivity detail = follow(OrderDetailActivity.class);
        await("order summary", () -> shows(detail, first.uniqId));
        assertEquals("₹ 432", text(detail.getWindow().getDecorView(), R.id.textViewOrderAmount));
        assertEquals("₹ 48", text(detail.getWindow().getDecorView(), R.id.textViewRedeemCashValue));
        // The total amount is the pre-redeem 480, the order amount is the stored total, and the
        // redeem line is the 48 set above.
        assertEquals("₹ 480", text(detail.getWindow().getDecorView(), R.id.textViewTotalAmount));
        assertEquals("Delivered", text(detail.getWindow().getDecorView(), R.id.textViewStatus));
        assertTrue(shows(detail, "12 Ring Road,Surat,Gujarat-395002"));

        ((TabHost) view(detail, android.R.id.tabhost)).setCurrentTab(1);
        // The item list sits in the second tab and may not exist until that tab is built. The view
        // is therefore looked up again on each poll and kept in a one-element array that the
        // lambda can assign.
        ListView[] items = new ListView[1];
        await("ordered items", () -> {
            items[0] = detail.findViewById(R.id.listViewOrderFulfillmentList);
            return items[0] != null && items[0].getAdapter() != null && items[0].getAdapter().getCount() == 1;
        });
        // Calls the adapter's getView directly to inspect row 0 without depending on layout.
        View item = items[0].getAdapter().getView(0, null, items[0]);
        assertEquals("Red Poplin 3", text(item, R.id.textViewItemName));
        assertEquals("4", text(item, R.id.textViewQuantity));
        assertEquals("₹ 120", text(item, R.id.textViewItemPrice));
        assertEquals("Amount Paid:", text(item, R.id.textViewAmountStatusLabel));
        assertEquals("₹ 480", text(item, R.id.textViewAmountPaid));
    }

    /**
     * Back on My Orders after the last page: a tap while the list reloads opens nothing, the list
     * pages on again, and a reload that fails after the screen is left touches nothing.
     */
    @Test
    public void ordersReloadOnReturn() throws Exception {
        // Eleven orders give a first page of 10 and a second page of 1.
        for (int i = 0; i < 11; i++) {
            storedOrder(DEMO, 1, 5, "paytm");
        }
        signIn(DEMO);
        // A controller is built here, instead of using launch, so the test can pause and resume
        // the activity.
        ActivityController<activity_side_menu> controller = Robolectric.buildActivity(activity_side_menu.class).setup();
        activity_side_menu main = controller.get();
        drawer(main, 6);
        RecyclerView list = ((SuperRecyclerView) view(main, R.id.recyclerView)).getRecyclerView();
        await("first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        row(list, 9);
        await("second page", () -> list.getAdapter().getItemCount() == 11);
        row(list, 10);
        // Settles after the end of the list so that no page request is still pending when the
        // store changes.
        settle(1500);

        // These two new orders make 13 in all; the list sees them only after it reloads.
        storedOrder(DEMO, 1, 5, "paytm");
        storedOrder(DEMO, 1, 5, "paytm");
        // Keeps a row view from before the reload. Tapping it while the list reloads is expected
        // to start nothing.
        View stale = row(list, 0);
        controller.pause().resume();
        tap(stale);
        assertNull(nextStarted());
        await("first page again", () -> list.getAdapter().getItemCount() == 10);
        row(list, 9);
        // After the reload, paging follows the new data: 10 rows first, then all 13.
        await("pages after returning", () -> list.getAdapter().getItemCount() == 13);

        // With the api stopped, the fragment's request fails. showAndLeave is expected to show the
        // fragment and then leave it, so the failure arrives after the screen is gone, and no
        // server-error toast may follow.
        api.stop();
        try {
            showAndLeave(main, new fragment_order_list());
            settle(1500);
            assertNotEquals("Server Error!Please try again later.", latestToast());
        } finally {
            // Restarts the api stub for later tests even when an assertion fails.
            startApi();
        }
    }
}
