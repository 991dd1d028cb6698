/*
 * Drives the complaint screens through the app's widgets and checks the results against the
 * server's store. One test raises a complaint from an order's detail screen, then lists, adds and
 * deletes complaints. The other test leaves the complaint list while answers are still due, first
 * with the server up and then with it stopped. sendAndLeave submits the add dialog and removes the
 * fragment at once, so the answer arrives after the screen is gone. listRow forces a measure and
 * layout so a ListView row exists before its text is read.
 */
package com.ixsavik.vcr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsavik.vcr.util.fragment_complaint_list;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;


import apistub.Store;

public class ComplaintsTest extends CheckoutTestBase {

    /**
     * Account shared by both tests; storedOrder and openMain both take it.
     */
    private static final String DEMO = "demo@example.com";

    /** J27: complain about an order from its details, see it in the complaint list, add one there, delete one. */
    @Test
    public void complainAboutOrderListAndDelete() {
        // The order is stored before the app opens, so the orders list below must hold exactly
        // that one row.
        Store.Order order = storedOrder(DEMO, 3, 4, "COD");
        activity_side_menu main = openMain(DEMO);
        drawer(main, 6);
        RecyclerView orders = ((SuperRecyclerView) view(main, R.id.recyclerView)).getRecyclerView();
        // The adapter appears only once the orders have loaded, so the null check guards the count
        // until then.
        await("orders", () -> orders.getAdapter() != null && orders.getAdapter().getItemCount() == 1);
        tap(row(orders, 0));
        OrderDetailActivity detail = follow(OrderDetailActivity.class);
        // Waiting for no dialog makes the later ShadowDialog.getLatestDialog() return the
        // complaint dialog and not a loading one.
        await("order summary", () -> shows(detail, order.uniqId) && !dialogShowing());

        tap(view(detail, R.id.buttonComplain));
        Dialog complain = ShadowDialog.getLatestDialog();
        EditText text = complain.findViewById(R.id.editTextComplain);
        // Confirming while the text is empty must set an error on the field and leave the dialog
        // open, sending nothing.
        confirm();
        assertEquals("Please Enter Complain", String.valueOf(text.getError()));
        assertTrue(complain.isShowing());
        text.setText("Two metres short");
        // The cast to the AppCompat AlertDialog gives access to its positive button, so the submit
        // goes through the dialog itself.
        tap(((androidx.appcompat.app.AlertDialog) complain).getButton(Dialog.BUTTON_POSITIVE));
        await("complaint", () -> "Complain submitted successfully.".equals(latestToast()));
        assertFalse(complain.isShowing());
        // A count of one shows that the empty attempt sent nothing; the stored complaint carries
        // the order's id.
        assertEquals(1, store().complaints.size());
        assertEquals(order.id, store().complaints.get(0).order);
        assertEquals("Two metres short", store().complaints.get(0).message);

        // Finishing the detail screen returns to the main activity, so the drawer can switch
        // screens there.
        detail.finish();
        drawer(main, 12);
        ListView list = view(main, R.id.listViewComplainList);
        await("complaints", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = listRow(list, 0);
        assertEquals("Two metres short", text(row, R.id.textViewDescription));
        // Only the first ten characters of Store.now() follow the label, so any later characters
        // may change between submit and check without failing the test.
        assertEquals("Complained on : " + Store.now().substring(0, 10), text(row, R.id.textViewDate));
        assertEquals("Open", text(row, R.id.textViewStatus));

        // A complaint added from the list has no order, and the store records it as order 0.
        tap(view(main, R.id.fabAddComplain));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editTextComplain)).setText("Late delivery");
        confirm();
        await("general complaint listed", () -> list.getAdapter().getCount() == 2);
        assertEquals(0, store().complaints.get(1).order);
        // The new complaint is at row 0, so the order complaint has moved to row 1.
        assertEquals("Late delivery", text(listRow(list, 0), R.id.textViewDescription));

        // Deleting row 1 removes the order complaint, leaving Late delivery in both the list and
        // the store.
        tap(listRow(list, 1), R.id.imageViewRemoveCompain);
        confirm();
        await("deletion", () -> "Complaint deleted".equals(latestToast()));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, store().complaints.size());
        assertEquals("Late delivery", store().complaints.get(0).message);
    }

    /**
     * The complaint list is left while a complaint is sent, then, with no server, while one fails
     * to send and while the list fails to load: the late answers touch nothing.
     */
    @Test
    public void answersAfterLeavingComplaints() throws Exception {
        activity_side_menu main = openMain(DEMO);
        drawer(main, 12);
        // The load-more bar going GONE marks the first load as done, so the send starts from a
        // settled list.
        await("complaints", () -> view(main, R.id.mProgressBarLoadMore).getVisibility() == View.GONE);
        sendAndLeave(main, "Late delivery");
        await("complaint", () -> store().complaints.size() == 1);
        // The pause gives the successful answer time to arrive for a list that is no longer
        // attached.
        settle(1500);

        drawer(main, 12);
        await("complaints", () -> view(main, R.id.mProgressBarLoadMore).getVisibility() == View.GONE);
        // With the server stopped, both the send and the list load fail; finally restarts it for
        // later tests.
        api.stop();
        try {
            sendAndLeave(main, "Wrong colour");
            settle(1500);
            // The failure toast must not appear, because the screen that would show it was already
            // removed.
            assertNotEquals("Server Error!Please try again later.", latestToast());
            // A fresh list instance goes to showAndLeave, so its load fails with no server; the
            // same toast check follows.
            showAndLeave(main, new fragment_complaint_list());
            settle(1500);
            assertNotEquals("Server Error!Please try again later.", latestToast());
        } finally {
            startApi();
        }
    }

    /** Sends a complaint from the shown complaint list and leaves the list before the answer. */
    private static void sendAndLeave(activity_side_menu main, String complaint) {
        // The fragment is taken before the tap, so the screen that sent the request is the one
        // removed.
        Fragment screen = shown(main);
        tap(view(main, R.id.fabAddComplain));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editTextComplain)).setText(complaint);
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // commitNow finishes the removal before this method returns, ahead of any answer the
        // looper delivers later.
        main.getSupportFragmentManager().beginTransaction().remove(screen).commitNow();
    }

    /**
     * ListView creates its children only during layout, so it is measured and laid out at its
     * current size first. getChildAt counts from the first visible row; for example, position 1
     * with row 0 first visible gives child 1.
     */
    private static View listRow(ListView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }
}
