/*
 * Drives the splash screen under Robolectric with push extras and checks which screen it starts
 * next, for signed-out, signed-in and push launches. splash builds the launching intent from an
 * optional type and object, lets 3000 ms of scheduled time pass and returns the next started
 * intent. notification builds the JSON row a Notification push carries, varying only its for_type
 * and item. Tests call signIn first where they expect routing past the login screen.
 */
package com.ixsavik.vcr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J1 beyond the launcher: a signed-in start and the splash's routing of push launches. */
public class PushStartTest extends ShopTestBase {

    /** Starts the splash with the given extras (null: none) and returns what it opened. */
    static Intent splash(String type, String object) {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(app, SplashActivity.class);
        if (type != null) {
            launch.putExtra("type", type);
        }
        if (object != null) {
            launch.putExtra("object", object);
        }
        launch(SplashActivity.class, launch);
        // Lets 3000 ms of scheduled work run, so a start the splash schedules within that time is
        // recorded before nextStarted reads it.
        idleFor(3000);
        return nextStarted();
    }

    /** A notification as the push's "object" carries it. */
    static String notification(int forType, String forTypeItem) throws JSONException {
        // Builds a row with each key the routing reads; forType picks the target (1 product, 2
        // promotional image, 3 category, as the tests below check) and forTypeItem is handed on as
        // the id.
        return new JSONObject().put("SI_notifications_id", 7).put("SI_notifications_title", "Summer sale")
                .put("SI_notifications_image", "sale.jpg").put("SI_notifications_message", "Up to 20% off")
                .put("SI_notifications_type", 1).put("SI_notifications_for_type", forType)
                .put("SI_notifications_for_type_item", forTypeItem).put("SI_notifications_admin_id", 1)
                .put("SI_notifications_update", "").put("SI_notifications_datetime", "2024-05-01 10:00:00")
                .toString();
    }

    static void assertOpens(Class<?> screen, Intent started) {
        // Compares by class name, since the started intent names its component rather than holding
        // a Class.
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    @Test
    public void signedInStartGoesOnToSideMenu() {
        signIn("buyer@example.com");
        // Even signed in, a plain launch goes to the login screen first; launching that screen
        // with the splash's intent then starts the side menu and finishes the login screen.
        Intent login = splash(null, null);
        assertOpens(activity_Login.class, login);
        activity_Login screen = launch(activity_Login.class, login);
        assertOpens(activity_side_menu.class, nextStarted());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void splashRoutesByPushType() throws JSONException {
        // Before signIn, a push of a known type still lands on the login screen.
        assertOpens(activity_Login.class, splash("message", null));

        signIn("buyer@example.com");
        // Signed in, an object without a type is routed like a plain launch.
        assertOpens(activity_Login.class, splash(null, "{}"));

        // A message push hands its type on in the From extra.
        Intent started = splash("message", null);
        assertOpens(activity_side_menu.class, started);
        assertEquals("message", started.getStringExtra("From"));

        // for_type 1: the item is the product id, passed as the productId string, e.g. "12".
        started = splash("Notification", notification(1, "12"));
        assertOpens(ProductDetailInfoActivity.class, started);
        assertEquals("12", started.getStringExtra("productId"));

        // for_type 2: the row's title and image go to the full-screen promotion; the empty item is
        // not used.
        started = splash("Notification", notification(2, ""));
        assertOpens(promotionalImageFullScreen.class, started);
        assertEquals("Summer sale", started.getStringExtra("Title"));
        assertEquals("sale.jpg", started.getStringExtra("image"));

        // for_type 3 opens the side menu with the item as category id and no From extra, unlike
        // the type-based routes that follow.
        started = splash("Notification", notification(3, "4"));
        assertOpens(activity_side_menu.class, started);
        assertEquals("4", started.getStringExtra("notificationCategoryID"));
        assertNull(started.getStringExtra("From"));

        // Lower-case notification with for_type 0 falls back to the side menu, with From set to
        // the capitalised Notification.
        started = splash("notification", notification(0, ""));
        assertOpens(activity_side_menu.class, started);
        assertEquals("Notification", started.getStringExtra("From"));

        // An enquiry push carries its own object, which is passed on unchanged in the object
        // extra.
        String enquiry = "{\"ref_enquiry_id\":5}";
        started = splash("messageEnquiry", enquiry);
        assertOpens(activity_side_menu.class, started);
        assertEquals("messageEnquiry", started.getStringExtra("From"));
        assertEquals(enquiry, started.getStringExtra("object"));

        // For these two types only From is asserted, not the target screen.
        started = splash("stausEnquiry", null);
        assertEquals("stausEnquiry", started.getStringExtra("From"));

        started = splash("complain", null);
        assertEquals("complain", started.getStringExtra("From"));
    }

    /** The splash never stays up: an unknown type starts as a plain launch, a notification lacking a key or unreadable still opens. */
    @Test
    public void splashGoesOnForUnknownTypesAndIncompleteNotifications() throws JSONException {
        signIn("buyer@example.com");
        // An unrecognised type is handled like a launch with no extras and lands on the login
        // screen.
        assertOpens(activity_Login.class, splash("orderShipped", null));

        JSONObject advert = new JSONObject(notification(2, ""));
        // Dropping the admin id key still leads to the promotion with its title.
        advert.remove("SI_notifications_admin_id");
        Intent started = splash("Notification", advert.toString());
        assertOpens(promotionalImageFullScreen.class, started);
        assertEquals("Summer sale", started.getStringExtra("Title"));

        // An object that is not JSON falls back to the side menu with From set to Notification.
        started = splash("Notification", "Summer sale");
        assertOpens(activity_side_menu.class, started);
        assertEquals("Notification", started.getStringExtra("From"));
    }
}
