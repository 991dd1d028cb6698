/*
 * Exercises enquiries from the product screen, the side menu's enquiry list and the chat. Data is
 * seeded straight into Store, and the tests check both the widgets and the store afterwards.
 * enquiry and the store's adminMessage build server-side state before a screen opens.
 * enquiryScreen reaches the form through the product detail's button, as a user would. The chat
 * tests cover paging by message id, polling, pushes sent as local broadcasts and image upload. Two
 * tests stop the API server partway through and restart it in finally.
 */
package com.ixsavik.vcr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsavik.vcr.chat.EnquiryChatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import apistub.Store;

public class EnquiryTest extends ShopTestBase {

    /**
     * Adds an enquiry for the customer and product straight to the store. It gets a fresh id from
     * store().id(), a fixed quantity and note, and created and updated times both set to
     * Store.now().
     */
    private static Store.Enquiry enquiry(Store.Customer customer, int productId, String status) {
        Store.Enquiry e = new Store.Enquiry();
        e.id = store().id();
        e.customer = customer.id;
        e.product = productId;
        e.qty = "50";
        e.notes = "For a school uniform order";
        e.status = status;
        e.datetime = e.updated = Store.now();
        store().enquiries.add(e);
        return e;
    }

    /** The enquiry's messages on the server, read under the stand-in's lock as it answers meanwhile. */
    private static List<Store.Message> messagesOf(Store.Enquiry e) {
        synchronized (store()) {
            // The matches are collected into a new list, so callers read a snapshot after the lock
            // is released.
            return store().messages.stream().filter(m -> m.enquiry == e.id).collect(Collectors.toList());
        }
    }

    /** The enquiry screen as the product detail's Send Enquiry button opens it. */
    private static activity_enquiry_send enquiryScreen(int productId, String name) {
        // productId is passed as a String extra. The product screen is then awaited until it shows
        // the name, so it has loaded before its button is pressed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailInfoActivity.class);
        intent.putExtra("productId", String.valueOf(productId));
        ProductDetailInfoActivity product = launch(ProductDetailInfoActivity.class, intent);
        await(name, () -> shows(product, name));
        view(product, R.id.buttonSendEnquiry).performClick();
        // The button only starts an intent. awaitStarted returns that intent, and launch builds
        // the enquiry screen from it with the extras the product screen set.
        return launch(activity_enquiry_send.class, awaitStarted(activity_enquiry_send.class));
    }

    /** J20: an enquiry for a product, sent from its detail screen. */
    @Test
    public void sendAnEnquiryFromTheProduct() {
        signIn("demo@example.com");
        Store.Customer demo = store().customerByEmail("demo@example.com");
        activity_enquiry_send screen = enquiryScreen(3, "Red Poplin 3");
        assertTrue(shows(screen, "Red Poplin 3"));
        ((EditText) view(screen, R.id.editTextQuantity)).setText("250");
        ((EditText) view(screen, R.id.EditTextNote)).setText("Need it in 60 inch width");
        ((CheckBox) view(screen, R.id.checkBoxSpecification)).setChecked(true);
        // Quantity 250, a note and the ticked specification box form an enquiry that passes every
        // check.
        click(view(screen, R.id.buttonSendEnquiry));
        await("confirmation", () -> dialogShows("Enquiry submitted successfully."));

        // The enquiry just sent is the last one in the store's list.
        Store.Enquiry sent = store().enquiries.get(store().enquiries.size() - 1);
        assertEquals(demo.id, sent.customer);
        assertEquals(3, sent.product);
        assertEquals("250", sent.qty);
        assertEquals("Need it in 60 inch width", sent.notes);
        // spec is 1 for the ticked specification box, while desc stays 0 because nothing else was
        // ticked.
        assertEquals(0, sent.desc);
        assertEquals(1, sent.spec);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Idling the main looper runs the dialog's click handling, so the screen's finish takes
        // effect before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    /** The enquiry's checks: a quantity other than zeros, then a note; the server refuses other bad quantities. */
    @Test
    public void enquiryInputChecks() {
        signIn("demo@example.com");
        activity_enquiry_send screen = enquiryScreen(2, "Blue Poplin 2");
        EditText quantity = view(screen, R.id.editTextQuantity);
        EditText note = view(screen, R.id.EditTextNote);
        // The starting count lets each refused attempt be shown to add no enquiry.
        int enquiries = store().enquiries.size();

        click(view(screen, R.id.buttonSendEnquiry));
        assertEquals("Please Enter Valid Quantity.", quantity.getError().toString());
        // A quantity made only of zeros fails the same way as an empty one.
        quantity.setText("000");
        // Clearing the error first means the next assertion proves the check ran again and did not
        // just read the old message.
        quantity.setError(null);
        click(view(screen, R.id.buttonSendEnquiry));
        assertEquals("Please Enter Valid Quantity.", quantity.getError().toString());
        // With a valid quantity the note check comes next, so its error appears only now.
        quantity.setText("40");
        click(view(screen, R.id.buttonSendEnquiry));
        assertEquals("Please Enter Note.", note.getError().toString());
        assertEquals(enquiries, store().enquiries.size());

        // Five zeros pass the screen's check; the server refuses and the screen says so.
        quantity.setText("00000");
        note.setText("Sample lot");
        click(view(screen, R.id.buttonSendEnquiry));
        await("refusal", () -> shows(screen, "Enquiry failed! Please try again"));
        assertEquals(enquiries, store().enquiries.size());
        // The screen stays open after the refusal, so the user can change the input.
        assertFalse(screen.isFinishing());
    }

    /** J21: the enquiries list from the side menu, deleting one, and the chat of another. */
    @Test
    public void enquiriesListDeleteAndChat() throws IOException {
        signIn("buyer@example.com");
        Store.Customer buyer = store().customerByEmail("buyer@example.com");
        // There are two enquiries for the buyer: a pending one to delete, and an approved one with
        // a price and an admin message for the chat.
        Store.Enquiry old = enquiry(buyer, 6, "Pending");
        Store.Enquiry open = enquiry(buyer, 3, "Approved");
        open.price = "₹ 110 per metre";
        store().adminMessage(buyer.id, open.id, "We can offer 110 per metre.");

        activity_side_menu menu = launch(activity_side_menu.class);
        menu.displayView(5);
        // Waiting on text the rows render, and not just on the adapter, means the rows are bound
        // before their views are looked up.
        await("enquiries", () -> shows(menu, "In-Progress"));
        RecyclerView list = view(menu, R.id.recyclerViewPreviousEnquiry);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(shows(menu, "₹ 110 per metre"));

        // The newest is first: the older one is the second row.
        click(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imageViewRemoveEnquiry));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("deleted", () -> list.getAdapter().getItemCount() == 1);
        assertFalse(store().enquiries.contains(old));
        assertEquals("Enquiry deleted", latestToast());

        // The chat intent carries the enquiry id as an int extra, read with 0 as the default, so a
        // missing extra shows as 0.
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardMain));
        Intent chatIntent = awaitStarted(EnquiryChatActivity.class);
        assertEquals(open.id, chatIntent.getIntExtra("enquiryId", 0));
        EnquiryChatActivity chat = launch(EnquiryChatActivity.class, chatIntent);
        await("message", () -> shows(chat, "We can offer 110 per metre."));

        ((EditText) view(chat, R.id.editTextMessage)).setText("Please send 200 metres.");
        click(view(chat, R.id.buttonSendMessage));
        await("sent", () -> shows(chat, "Please send 200 metres."));
        // Index 1 is the user's message, because the admin message was stored first at index 0.
        Store.Message text = messagesOf(open).get(1);
        assertEquals("USER", text.sender);
        assertEquals("Please send 200 metres.", text.text);

        // An image from the gallery goes up through /upload and is sent as an image message.
        assertEquals(Intent.ACTION_GET_CONTENT, pickPicture(chat).getAction());
        // Upload, store and list refresh finish at different times, so all three conditions are
        // awaited together.
        await("image message", () -> messagesOf(open).size() == 3 && chat.findViewById(R.id.imageViewMessage) != null
                && ((ListView) view(chat, R.id.listViewMessages)).getAdapter().getCount() == 3);
        // The image is the third message. Its file name must match an upload the store received.
        Store.Message image = messagesOf(open).get(2);
        assertEquals("IMAGE", image.type);
        assertTrue(store().uploads.containsKey(image.fileName));
    }

    /** Offline the list gives way to the no-connection panel; Refresh back online shows each enquiry once. */
    @Test
    public void enquiriesOfflineThenRefresh() {
        signIn("demo@example.com");
        Store.Customer demo = store().customerByEmail("demo@example.com");
        enquiry(demo, 16, "Pending");
        // The controller is kept so the activity can be paused and resumed; doing that after the
        // network is removed brings up the no-connection panel.
        ActivityController<activity_side_menu> controller = Robolectric.buildActivity(activity_side_menu.class).setup();
        activity_side_menu menu = controller.get();
        menu.displayView(5);
        await("enquiries", () -> shows(menu, "Blue Cambric 2"));
        RecyclerView list = view(menu, R.id.recyclerViewPreviousEnquiry);
        // shown is the row count before the extra enquiry, however many the account already had.
        int shown = list.getAdapter().getItemCount();

        ConnectivityManager connectivity = menu.getSystemService(ConnectivityManager.class);
        // The active network is kept so it can be put back after the offline step.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        controller.pause().resume();
        assertEquals(View.VISIBLE, view(menu, R.id.relativeLayoutNoInterNetConnection).getVisibility());

        // Meanwhile the customer sent another enquiry elsewhere.
        enquiry(demo, 17, "Pending");
        shadowOf(connectivity).setActiveNetworkInfo(network);
        click(view(menu, R.id.buttonRefresh));
        // Waiting for more rows and then asserting exactly one more catches a refresh that appends
        // the old rows again.
        await("reloaded", () -> list.getAdapter().getItemCount() > shown);
        assertEquals(shown + 1, list.getAdapter().getItemCount());
    }

    /**
     * Reads the picture now set on a row's image view. findViewHolderForAdapterPosition returns
     * null for a row that is not laid out.
     */
    private static Drawable thumbnail(RecyclerView list, int row) {
        return ((ImageView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.imageViewNewArrivalItemImage)).getDrawable();
    }

    /** A product without pictures: its enquiry screen opens, and its row shows the placeholder, even in a row that showed a picture. */
    @Test
    public void enquiryAboutProductWithoutPictures() {
        signIn("demo@example.com");
        Store.Customer demo = store().customerByEmail("demo@example.com");
        Store.Product voile = store().products.get(20);
        // The picture list is swapped for an empty one and restored in finally, so the change does
        // not outlast this test.
        List<String> pictures = voile.images;
        voile.images = new ArrayList<>();
        try {
            assertTrue(shows(enquiryScreen(20, "Red Voile 3"), "Red Voile 3"));
            enquiry(demo, 20, "Pending");
            // The pictured enquiry is created last, and the wait below expects it to be the first
            // row, showing a Picasso picture.
            Store.Enquiry pictured = enquiry(demo, 3, "Pending");
            activity_side_menu menu = launch(activity_side_menu.class);
            menu.displayView(5);
            await("enquiries", () -> shows(menu, "Red Voile 3"));
            RecyclerView list = view(menu, R.id.recyclerViewPreviousEnquiry);
            // Picasso hands its pictures over after a short delay, so the clock moves on.
            await("the first row's picture", () -> {
                idleFor(100);
                // The drawable is identified by its class name as a string, so the test refers to
                // no Picasso type.
                return thumbnail(list, 0).getClass().getSimpleName().equals("PicassoDrawable");
            });
            int rows = list.getAdapter().getItemCount();
            // Deleting row 0 removes the pictured enquiry, so a remaining row is bound in the
            // holder that had shown a picture.
            click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageViewRemoveEnquiry));
            clickOk();
            await("deleted", () -> list.getAdapter().getItemCount() == rows - 1);
            // A further 100 ms lets any picture load still queued for that holder run before the
            // check.
            idleFor(100);
            assertFalse(store().enquiries.contains(pictured));
            // The placeholder resource id shows the reused row was reset and not left with the
            // earlier picture.
            assertEquals(R.drawable.default_placeholder_300x300, shadowOf(thumbnail(list, 0)).getCreatedFromResId());
        } finally {
            voile.images = pictures;
        }
    }

    /** A chat that was left hears no more pushes; an image whose upload fails says so. */
    @Test
    public void leftChatHearsNoPushAndFailedUploadIsShown() throws Exception {
        signIn("demo@example.com");
        Store.Customer demo = store().customerByEmail("demo@example.com");
        Store.Enquiry e = enquiry(demo, 14, "Pending");
        store().adminMessage(demo.id, e.id, "Which colour?");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnquiryChatActivity.class).putExtra("enquiryId", e.id);
        // A controller is used so the first chat can be destroyed while its list view is still
        // held for the check.
        ActivityController<EnquiryChatActivity> left = Robolectric.buildActivity(EnquiryChatActivity.class, intent).setup();
        ListView leftList = view(left.get(), R.id.listViewMessages);
        await("the chat", () -> leftList.getAdapter().getCount() == 1);
        left.pause().stop().destroy();
        store().adminMessage(demo.id, e.id, "Black is in stock");
        // The broadcast uses the action the chat listens on and carries no extras.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(new Intent("custom-event-name"));
        settle(1500);
        // The destroyed chat's list still holds one message, so the push after destroy reloaded
        // nothing there.
        assertEquals(1, leftList.getAdapter().getCount());

        // A new chat on the same intent shows the second admin message, which proves it was in the
        // store.
        EnquiryChatActivity chat = launch(EnquiryChatActivity.class, intent);
        await("the chat again", () -> shows(chat, "Black is in stock"));
        // With the server stopped, the picked picture cannot upload and the chat must say so by
        // toast; finally restarts the server.
        api.stop();
        try {
            pickPicture(chat);
            await("the failure", () -> "Failed to send image".equals(latestToast()));
        } finally {
            startApi();
        }
    }

    /**
     * Reads a row's message id from the adapter's item, the response entity the chat list is built
     * from.
     */
    private static int messageId(ListView list, int row) {
        return ((com.ixsavik.vcr.modal.EnQuiryMessageResponse.MessagesEntity) list.getAdapter().getItem(row))
                .getSI_enquiryMessages_id();
    }

    /** The chat pages by message id: the latest page, older pages at the top, newer ones by poll or push. */
    @Test
    public void chatPagesByMessageId() {
        signIn("demo@example.com");
        Store.Customer demo = store().customerByEmail("demo@example.com");
        Store.Enquiry e = enquiry(demo, 12, "Pending");
        // Thirteen admin messages, so a first page of ten leaves three older ones for a later
        // page.
        Store.Message[] m = new Store.Message[13];
        for (int i = 0; i < m.length; i++) {
            m[i] = store().adminMessage(demo.id, e.id, "Message " + i);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnquiryChatActivity.class);
        intent.putExtra("enquiryId", e.id);
        EnquiryChatActivity chat = launch(EnquiryChatActivity.class, intent);
        ListView list = view(chat, R.id.listViewMessages);

        // The latest ten, oldest first.
        await("latest page", () -> list.getAdapter().getCount() == 10);
        // The first page is m[3] to m[12], so m[0] to m[2] are not loaded yet.
        assertEquals(m[3].id, messageId(list, 0));
        assertEquals(m[12].id, messageId(list, 9));

        // A new message by poll, then the list rests at the top: the three older ones go above,
        // none twice.
        Store.Message newer = store().adminMessage(demo.id, e.id, "Message 13");
        // Advancing the clock 5000 ms lets the chat's timed poll run and pick up the new message.
        idleFor(5000);
        await("poll", () -> list.getAdapter().getCount() == 11);
        assertEquals(newer.id, messageId(list, 10));
        AbsListView.OnScrollListener scrolling = shadowOf(list).getOnScrollListener();
        // The listener is called directly: first visible item 0 with 5 visible out of 11, then the
        // idle state. This reports that the list reached the top.
        scrolling.onScroll(list, 0, 5, 11);
        scrolling.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The 11 rows plus the three older messages make 14, with m[0] at row 0 and m[3] at row 3,
        // so no message is loaded twice.
        await("older page", () -> list.getAdapter().getCount() == 14);
        assertEquals(m[0].id, messageId(list, 0));
        assertEquals(m[3].id, messageId(list, 3));
        assertEquals("Reached at Top", latestToast());

        // A push names no message: the chat asks for what is newer than its newest.
        Store.Message pushed = store().adminMessage(demo.id, e.id, "Message 14");
        LocalBroadcastManager.getInstance(chat).sendBroadcast(new Intent("custom-event-name").putExtra("message", "Message 14"));
        // The count grows from 14 to 15 only, with the pushed message last and the older rows
        // unchanged.
        await("pushed", () -> list.getAdapter().getCount() == 15);
        assertEquals(pushed.id, messageId(list, 14));
        assertEquals(m[0].id, messageId(list, 0));
    }
}
