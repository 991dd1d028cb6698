/*
 * Feeds data messages straight into the app's FirebaseMessagingService and inspects what it posts
 * through Robolectric's shadow of NotificationManager. push builds the five data keys with a
 * notification row as object; posted clears the tray, delivers the message and requires exactly
 * one notification; tap reads the intent saved in the notification's content PendingIntent. The
 * static fragment_messages.isMessageScreenOpened flag is reset before each test, since the tests
 * show it decides whether a message push posts a notification or only refreshes an open chat.
 */
package com.ixsavik.vcr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.google.firebase.messaging.RemoteMessage;
import com.ixsavik.vcr.chat.EnquiryChatActivity;
import com.ixsavik.vcr.fcm.FirebaseMessagingService;
import com.ixsavik.vcr.util.fragment_messages;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import apistub.Store;

/**
 * J30: push messages, handed to the app's FirebaseMessagingService as Firebase does. Native
 * graphics, as Fresco decodes into a reused bitmap (inBitmap), which the legacy BitmapFactory
 * ignores.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushTest extends ShopTestBase {

    @Before
    public void noChatOpen() {
        // The flag is static and outlives a test; left true, a message push would post nothing and
        // posted's count of one would fail.
        fragment_messages.isMessageScreenOpened = false;
    }

    static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** A data message as the shop's server sends it: its notification row as the object. */
    static RemoteMessage push(String type, int forType, String item, String title, String image) throws Exception {
        // Same keys the splash reads; the message is derived from the title, e.g. "Sale" gives
        // "Sale, tap to see.".
        JSONObject object = new JSONObject()
                .put("SI_notifications_id", 7).put("SI_notifications_title", title)
                .put("SI_notifications_image", image).put("SI_notifications_message", title + ", tap to see.")
                .put("SI_notifications_type", 1).put("SI_notifications_for_type", forType)
                .put("SI_notifications_for_type_item", item).put("SI_notifications_admin_id", 1)
                .put("SI_notifications_update", "2024-05-01 10:00:00")
                .put("SI_notifications_datetime", "2024-05-01 10:00:00");
        // Sets all five data keys type, notification_type, notification_id, image and object; the
        // last check in pushRouting shows that a push with fewer is dropped.
        return new RemoteMessage.Builder("shop@fcm.googleapis.com")
                .addData("type", type).addData("notification_type", "1").addData("notification_id", "7")
                .addData("image", image).addData("object", object.toString())
                .build();
    }

    static void receive(RemoteMessage message) {
        // A fresh service for each message, built through its create step so it is set up before
        // onMessageReceived is called.
        FirebaseMessagingService service = Robolectric.buildService(FirebaseMessagingService.class).create().get();
        service.onMessageReceived(message);
    }

    /** Clears the tray, receives the push and returns the one notification it posts. */
    static Notification posted(RemoteMessage message) {
        notifications().cancelAll();
        receive(message);
        List<Notification> posted = shadowOf(notifications()).getAllNotifications();
        // Requiring exactly one makes a missing or extra post fail here instead of in a later
        // assertion.
        assertEquals(1, posted.size());
        return posted.get(0);
    }

    /** What a tap on the notification starts. */
    static Intent tap(Notification notification) {
        // The saved intent is what the PendingIntent would start, read without firing it.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void pushPostsNotificationThatOpensItsScreenAndOpenChatsRefresh() throws Exception {
        signIn("demo@example.com");
        // No image, so the tray can be read right after receive without awaiting a download.
        Notification note = posted(push("message", 0, "", "New message from the shop", ""));
        assertEquals("New message from the shop", note.extras.getString(Notification.EXTRA_TITLE));
        activity_side_menu menu = launch(activity_side_menu.class, tap(note));
        // The tapped intent must bring up the messages fragment in the frame container, which sets
        // the open-chat state the next push relies on.
        assertTrue(menu.getSupportFragmentManager().findFragmentById(R.id.frameContainer) instanceof fragment_messages);

        // The chat is open now: the next push posts nothing and the chat shows the new message.
        int customer = store().customerByEmail("demo@example.com").id;
        // The new admin message is added to the stub store first, so the refresh the push triggers
        // has new text to show; enquiry id 0 here, the enquiry's own id below.
        store().adminMessage(customer, 0, "Your order has shipped");
        notifications().cancelAll();
        receive(push("message", 0, "", "New message from the shop", ""));
        // With the chat open the push only refreshes it: the new text is awaited, then the tray is
        // checked to be empty.
        await("the chat to refresh", () -> shows(menu, "Your order has shipped"));
        assertEquals(0, shadowOf(notifications()).getAllNotifications().size());

        // An enquiry's chat, opened from its push, refreshes on the next one.
        fragment_messages.isMessageScreenOpened = false;
        // The flag is cleared first so this push posts again; an enquiry for product 2, quantity
        // 10, is put straight into the store with an admin reply under its id, so the chat has a
        // message to load.
        Store.Enquiry enquiry = new Store.Enquiry();
        enquiry.id = store().id();
        enquiry.customer = customer;
        enquiry.product = 2;
        enquiry.qty = "10";
        enquiry.datetime = Store.now();
        store().enquiries.add(enquiry);
        store().adminMessage(customer, enquiry.id, "We can do 10 metres");
        // The enquiry id travels as the row's for_type item.
        Notification answer = posted(push("messageEnquiry", 0, String.valueOf(enquiry.id), "Enquiry answered", ""));
        launch(activity_side_menu.class, tap(answer));
        // The side menu starts the enquiry chat itself; awaitStarted waits for that start before
        // the test launches it.
        EnquiryChatActivity chat = launch(EnquiryChatActivity.class, awaitStarted(EnquiryChatActivity.class));
        await("the enquiry chat", () -> shows(chat, "We can do 10 metres"));
        store().adminMessage(customer, enquiry.id, "Delivery in a week");
        // A second enquiry push with the chat open refreshes it in place; the tray is neither
        // cleared nor counted here.
        receive(push("messageEnquiry", 0, String.valueOf(enquiry.id), "Enquiry answered", ""));
        await("the enquiry chat to refresh", () -> shows(chat, "Delivery in a week"));
    }

    /** With an image, the notification is posted once the picture has arrived, and shows it. */
    @Test
    public void pushWithImageShowsThePicture() throws Exception {
        // The push names image p2_1.png, so the notification appears only after the picture loads
        // and the tray is polled instead of read at once.
        notifications().cancelAll();
        receive(push("Notification", 1, "2", "Product of the week", "p2_1.png"));
        await("the notification", () -> shadowOf(notifications()).getAllNotifications().size() == 1);
        Notification note = shadowOf(notifications()).getAllNotifications().get(0);
        // EXTRA_PICTURE holding a Bitmap shows the big-picture style carries the loaded image.
        assertTrue(note.extras.getParcelable(Notification.EXTRA_PICTURE) instanceof Bitmap);
        assertEquals("Product of the week", note.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(ProductDetailInfoActivity.class.getName(), tap(note).getComponent().getClassName());
        assertEquals("2", tap(note).getStringExtra("productId"));
    }

    /** Each type, and each for_type of a Notification, gets its own target. */
    @Test
    public void pushRouting() throws Exception {
        // for_type 1 opens the product with the item as productId.
        Intent product = tap(posted(push("Notification", 1, "2", "Product of the week", "")));
        assertEquals(ProductDetailInfoActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("2", product.getStringExtra("productId"));

        // for_type 2 opens the promotion with the row's title.
        Intent promo = tap(posted(push("Notification", 2, "", "Festive offer", "")));
        assertEquals(promotionalImageFullScreen.class.getName(), promo.getComponent().getClassName());
        assertEquals("Festive offer", promo.getStringExtra("Title"));

        // for_type 3 opens the side menu with the item as category id.
        Intent category = tap(posted(push("Notification", 3, "111", "New poplin colours", "")));
        assertEquals(activity_side_menu.class.getName(), category.getComponent().getClassName());
        assertEquals("111", category.getStringExtra("notificationCategoryID"));

        // No for_type target: the side menu opens the screen of the type, as the splash routes it.
        String[][] types = {{"Notification", "0"}, {"message", "0"}, {"messageEnquiry", "1042"},
                {"stausEnquiry", "0"}, {"complain", "0"}};
        // Each pair is a type and its for_type item; the tap carries the type as From and the
        // whole row as object, whose item is read back to check it.
        for (String[] type : types) {
            Intent tap = tap(posted(push(type[0], 0, type[1], "About your account", "")));
            assertEquals(activity_side_menu.class.getName(), tap.getComponent().getClassName());
            assertEquals(type[0], tap.getStringExtra("From"));
            assertEquals(type[1], new JSONObject(tap.getStringExtra("object")).getString("SI_notifications_for_type_item"));
        }

        // Two notifications keep their own targets.
        notifications().cancelAll();
        // Both are received without clearing in between, so the second must not overwrite the
        // first's target: exactly one of the two taps carries productId.
        receive(push("Notification", 1, "2", "Product of the week", ""));
        receive(push("complain", 0, "", "Complaint answered", ""));
        List<Notification> both = shadowOf(notifications()).getAllNotifications();
        assertEquals(2, both.size());
        assertTrue(tap(both.get(0)).hasExtra("productId") != tap(both.get(1)).hasExtra("productId"));

        // An object lacking one of its keys still gets its notification and target.
        Map<String, String> data = new HashMap<>(push("Notification", 1, "2", "Product of the week", "").getData());
        JSONObject partial = new JSONObject(data.get("object"));
        partial.remove("SI_notifications_admin_id");
        data.put("object", partial.toString());
        // setData puts the edited map into a new message.
        Intent partialTap = tap(posted(new RemoteMessage.Builder("shop@fcm.googleapis.com").setData(data).build()));
        assertEquals("2", partialTap.getStringExtra("productId"));

        // A push without all five data keys is dropped.
        notifications().cancelAll();
        // Only type is set, so the other four keys are missing and nothing is posted.
        receive(new RemoteMessage.Builder("shop@fcm.googleapis.com").addData("type", "message").build());
        assertEquals(0, shadowOf(notifications()).getAllNotifications().size());
    }
}
