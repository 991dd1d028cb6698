/*
 * Drives the notification list screen from end to end against the stub store. openList signs in,
 * taps the side menu's bell and waits until the list has drawn rows. row finds a notification by
 * title in the adapter, scrolls it on screen and returns the child view that shows it. tap clicks
 * that row and returns the next started intent. The first test follows each kind of target and
 * deletes a row through its confirmation dialog; the second checks the mapping from type names to
 * ids and that a row of an unknown type starts nothing.
 */
package com.ixsavik.vcr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.ixsavik.vcr.modal.NotificationList;
import com.ixsavik.vcr.util.fragment_product;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import apistub.Store;

/** J29: the notification list (activity_NotificationList). */
public class NotificationsTest extends ShopTestBase {

    /** Signs in and opens the list through the side menu's bell. */
    static activity_NotificationList openList(String email) {
        signIn(email);
        activity_side_menu menu = launch(activity_side_menu.class);
        view(menu, R.id.imageViewNotificationCount).performClick();
        // The bell only starts an intent, so the list activity is launched with that captured
        // intent, as the app sent it.
        activity_NotificationList list = launch(activity_NotificationList.class, awaitStarted(activity_NotificationList.class));
        // Waiting on the child count rather than the adapter count means rows are laid out, which
        // row() needs when it searches the visible children.
        await("the notifications", () -> ((ListView) list.findViewById(R.id.listViewNotificationList)).getChildCount() > 0);
        return list;
    }

    /** The row holding the title, scrolled into view. */
    static View row(activity_NotificationList list, String title) {
        ListView rows = view(list, R.id.listViewNotificationList);
        // Scans the adapter rather than the children because the list builds views only for rows
        // on screen. Every match sets the selection, so with duplicate titles the last one wins.
        // idleFor lets the list lay out the newly selected position before the children are
        // searched.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (((NotificationList.MessagesBean) rows.getAdapter().getItem(i)).getSI_notifications_title().equals(title)) {
                rows.setSelection(i);
                idleFor(100);
            }
        }
        // This second pass looks only at visible children. If the first pass found no title, or
        // the scroll did not bring the row into view, the loop falls through to the
        // AssertionError.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (holdsText(rows.getChildAt(i), title)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    static Intent tap(activity_NotificationList list, String title) {
        // The click goes to the row's relativeLayoutMain child, not to the list row. The result is
        // whatever was started next; the last test expects null when the row opens nothing.
        row(list, title).findViewById(R.id.relativeLayoutMain).performClick();
        return nextStarted();
    }

    @Test
    public void listOpensWhatEachPointsToAndDeletes() {
        activity_NotificationList list = openList("demo@example.com");
        assertTrue(shows(list, "Bulk discounts on all silk this month."));

        // Product rows carry the product id as a string extra; this row points at product 2.
        Intent product = tap(list, "Product of the week");
        assertEquals(ProductDetailInfoActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("2", product.getStringExtra("productId"));

        Intent promo = tap(list, "Festive offer");
        assertEquals(promotionalImageFullScreen.class.getName(), promo.getComponent().getClassName());
        // The full-screen promotion is launched from the captured intent to check that the
        // notification title reaches its action bar.
        promotionalImageFullScreen full = launch(promotionalImageFullScreen.class, promo);
        assertEquals("Festive offer", full.getSupportActionBar().getTitle().toString());

        Intent category = tap(list, "New poplin colours");
        assertEquals("111", category.getStringExtra("notificationCategoryID"));
        // The category intent goes to the side menu, which is expected to put fragment_product in
        // frameContainer with the id moved into its arguments as category_id.
        activity_side_menu menu = launch(activity_side_menu.class, category);
        fragment_product products = (fragment_product) menu.getSupportFragmentManager().findFragmentById(R.id.frameContainer);
        assertEquals("111", products.getArguments().getString("category_id"));

        // The stored notification is looked up before deleting so that the store can later be
        // checked for that exact object. If several notifications match, the last one is kept.
        int customer = store().customerByEmail("demo@example.com").id;
        Store.Notification poplin = null;
        for (Store.Notification n : store().notifications) {
            if (n.customer == customer && n.title.equals("New poplin colours")) {
                poplin = n;
            }
        }
        // Clicks the remove icon, then confirms through the positive button of the newest dialog.
        row(list, "New poplin colours").findViewById(R.id.imageViewRemoveNotification).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The toast follows the server's answer, so the test waits for it before checking the
        // store, then waits again for the list to drop the row.
        await("the deletion", () -> "Notification deleted".equals(latestToast()));
        assertFalse(store().notifications.contains(poplin));
        await("the row to go", () -> !shows(list, "New poplin colours"));
    }

    /** for_type ids 1, 2 and 3 name the three targets; rows of any other id open nothing. */
    @Test
    public void notificationTypeIds() {
        // Expects 1, 2 and 3 for the spellings used here, and 0 for an unknown name, an empty
        // string and null.
        VCRApplication app = VCRApplication.getInstance();
        assertEquals(1, app.getNotificationTypeID("product_detail"));
        assertEquals(2, app.getNotificationTypeID("Advertisement"));
        assertEquals(3, app.getNotificationTypeID("CATEGORY"));
        assertEquals(0, app.getNotificationTypeID("message"));
        assertEquals(0, app.getNotificationTypeID(""));
        assertEquals(0, app.getNotificationTypeID(null));

        int customer = store().customerByEmail("buyer@example.com").id;
        // Seeds a notification whose last two arguments, 0 and an empty string, are expected to
        // give it no target, so tap returns null.
        store().notify(customer, "Shop news", "We moved.", "promo_festive.png", 0, "");
        activity_NotificationList list = openList("buyer@example.com");
        assertNull(tap(list, "Shop news"));
    }
}
