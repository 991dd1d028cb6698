/*
 * Drives activity_side_menu under Robolectric against the API server that ShopTestBase starts for
 * the class. Each test signs a seeded buyer in, or leaves the session empty, and launches the
 * screen with at most one string extra. It then checks which fragment fills the frame container,
 * the action bar title, which drawer item is checked, which activity the app starts next and what
 * the preferences hold. Drawer selections are followed by 100 ms of looper time so the posted
 * fragment swap lands before shown() reads it. Badge counts come from server answers, so that test
 * waits with await instead of idling once.
 */
package com.ixsavik.vcr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.ixsavik.vcr.chat.EnquiryChatActivity;
import com.ixsavik.vcr.util.UserPreferenceData;
import com.ixsavik.vcr.util.fargment_Contactus;
import com.ixsavik.vcr.util.fragment_Category;
import com.ixsavik.vcr.util.fragment_complaint_list;
import com.ixsavik.vcr.util.fragment_enquiry;
import com.ixsavik.vcr.util.fragment_home;
import com.ixsavik.vcr.util.fragment_messages;
import com.ixsavik.vcr.util.fragment_my_account;
import com.ixsavik.vcr.util.fragment_order_list;
import com.ixsavik.vcr.util.fragment_product;
import com.ixsavik.vcr.util.fragment_setting;
import com.ixsavik.vcr.util.fragment_wish_list;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import apistub.Store;

/** J6: the main screen, its drawer, badges, routing of its extras and sign-out. */
public class SideMenuTest extends ShopTestBase {


    /**
     * Reads the custom action bar title, which each drawer screen sets to its own heading.
     */
    static String title(activity_side_menu menu) {
        return ((TextView) view(menu, R.id.textViewActionBarTitle)).getText().toString();
    }

    /** Taps the drawer item, as the NavigationView reports it. */
    static void select(activity_side_menu menu, int itemId) {
        // Goes through the menu by item id, so the NavigationView's own selection path runs,
        // unlike ShopTestBase.drawer, which calls onNavigationItemSelected with the item at an
        // index.
        menu.navigationView.getMenu().performIdentifierAction(itemId, 0);
        // idleFor advances the looper's clock, so runnables the selection posts with a delay of up
        // to 100 ms also run before the caller reads the screen.
        idleFor(100);
    }

    /**
     * A null extra launches with a bare intent; otherwise the single string extra picks the first
     * screen. launch runs setup(), so the activity is created, started and resumed before it
     * returns.
     */
    static activity_side_menu sideMenu(String extra, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), activity_side_menu.class);
        if (extra != null) {
            intent.putExtra(extra, value);
        }
        return launch(activity_side_menu.class, intent);
    }

    @Test
    public void drawerOpensEveryScreen() {
        signIn("buyer@example.com");
        activity_side_menu menu = sideMenu(null, null);
        assertTrue(shown(menu) instanceof fragment_home);
        assertEquals("VCR", title(menu));

        // Each row holds the item id, the fragment class expected in the container, the expected
        // title, and the index of the menu item that must be checked afterwards; home comes last,
        // so the loop ends on the start screen.
        Object[][] screens = {
                {R.id.nav_new_arrivals, fragment_product.class, "New Arrivals", 2},
                {R.id.nav_categories, fragment_Category.class, "Categories", 4},
                {R.id.nav_enquiries, fragment_enquiry.class, "My Enquiries", 5},
                {R.id.nav_orders, fragment_order_list.class, "My Orders", 6},
                {R.id.nav_messages, fragment_messages.class, "Messages", 7},
                {R.id.nav_contact_us, fargment_Contactus.class, "Contact Us", 9},
                {R.id.nav_settings, fragment_setting.class, "Settings", 10},
                {R.id.nav_wishlist, fragment_wish_list.class, "My Wishlist", 11},
                {R.id.nav_complaints, fragment_complaint_list.class, "Complain List", 12},
                {R.id.nav_my_account, fragment_my_account.class, "My Account", 13},
                {R.id.nav_home, fragment_home.class, "VCR", 1},
        };
        for (Object[] screen : screens) {
            select(menu, (int) screen[0]);
            assertEquals(screen[1], shown(menu).getClass());
            assertEquals(screen[2], title(menu));
            assertTrue(menu.navigationView.getMenu().getItem((int) screen[3]).isChecked());
        }
        // Drawer switches replace the fragment without adding back stack entries, so eleven
        // switches still leave the count at zero.
        assertEquals(0, menu.getSupportFragmentManager().getBackStackEntryCount());

        // These items start activities rather than swap fragments; nextStarted pops one intent
        // from the application's queue, so checking right after each select pairs each item with
        // its activity.
        select(menu, R.id.nav_search);
        assertEquals(Product_Search.class.getName(), nextStarted().getComponent().getClassName());
        select(menu, R.id.nav_cart);
        assertEquals(ViewCart.class.getName(), nextStarted().getComponent().getClassName());
        select(menu, R.id.nav_notifications);
        assertEquals(activity_NotificationList.class.getName(), nextStarted().getComponent().getClassName());

        // Back leaves a screen for home; with the drawer open it only closes the drawer.
        select(menu, R.id.nav_my_account);
        DrawerLayout drawer = view(menu, R.id.drawer_layout);
        // Passing false opens the drawer without animation, so it is open at once.
        drawer.openDrawer(GravityCompat.START, false);
        menu.onBackPressed();
        // The drawer slides on draw passes, which Robolectric makes none of.
        for (int i = 0; i < 60; i++) {
            idleFor(16);
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // The first back press only closed the drawer, so My Account is still shown.
        assertTrue(shown(menu) instanceof fragment_my_account);
        // With the drawer closed, back returns to home instead of finishing, even though the back
        // stack is empty.
        menu.onBackPressed();
        idleFor(100);
        assertTrue(shown(menu) instanceof fragment_home);
        assertEquals("VCR", title(menu));
    }

    @Test
    public void badgesShowTheServersCounts() {
        signIn("buyer@example.com");
        // Two cart lines, for products 1 and 2, go straight into the server's store, so the cart
        // badge should read 2 once the count request is answered.
        Store.Customer buyer = store().customerByEmail("buyer@example.com");
        for (int product : new int[]{1, 2}) {
            Store.CartLine line = new Store.CartLine();
            line.id = store().id();
            line.customer = buyer.id;
            line.product = product;
            line.quantity = 1;
            store().cart.add(line);
        }
        store().adminMessage(buyer.id, 0, "Your order has shipped");
        // Counts the buyer's unread notifications after the admin message, so the expected badge
        // follows whatever the store holds, including zero.
        int notes = store().notifications.stream().filter(n -> n.customer == buyer.id && !n.read).mapToInt(n -> 1).sum();

        activity_side_menu menu = sideMenu(null, null);
        TextView cart = view(menu, R.id.textViewAddToCartBadgeCount);
        TextView messages = view(menu, R.id.textViewMessageBadgeCount);
        TextView notifications = view(menu, R.id.textViewNotificationBadgeCount);
        // Counts arrive on the main looper; the test waits on the cart badge, then reads the
        // message and notification badges as filled by the same point.
        await("the counts", () -> cart.getText().toString().equals("2"));
        assertEquals(View.VISIBLE, cart.getVisibility());
        assertEquals("1", messages.getText().toString());
        assertEquals(String.valueOf(notes), notifications.getText().toString());
        // A zero count hides the notification badge instead of showing 0.
        assertEquals(notes == 0 ? View.GONE : View.VISIBLE, notifications.getVisibility());
        // The cart count is also saved in preferences, as a string.
        assertEquals("2", UserPreferenceData.getInstance().get_cart_counter_preference());

        // Each action bar icon is tapped in turn, and one started intent is consumed per tap.
        click(view(menu, R.id.imageViewAddToCart));
        assertEquals(ViewCart.class.getName(), nextStarted().getComponent().getClassName());
        click(view(menu, R.id.imageViewNotificationCount));
        assertEquals(activity_NotificationList.class.getName(), nextStarted().getComponent().getClassName());
        click(view(menu, R.id.imageViewSearch));
        assertEquals(Product_Search.class.getName(), nextStarted().getComponent().getClassName());
        click(view(menu, R.id.rl_chat));
        // The chat icon swaps in the messages fragment instead of starting an activity.
        assertTrue(shown(menu) instanceof fragment_messages);
    }

    @Test
    public void signOutForgetsTheCustomer() {
        signIn("buyer@example.com");
        activity_side_menu menu = sideMenu(null, null);
        select(menu, R.id.nav_sign_out);
        // Sign-out first asks for confirmation; the session is cleared only after the positive
        // button.
        assertTrue(dialogShows("Do you want to sign out?"));
        clickOk();

        // Confirming starts sign-in, finishes the main screen and leaves the customer id and auth
        // header empty.
        assertEquals(activity_Login.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(menu.isFinishing());
        assertEquals("", UserPreferenceData.getInstance().get_CustomerId());
        assertEquals("", UserPreferenceData.getInstance().get_Header());
    }

    @Test
    public void sideMenuRoutesItsExtras() {
        // The @Before left no session, so the screen sends the user to sign in and finishes
        // itself.
        activity_side_menu menu = sideMenu(null, null);
        assertEquals(activity_Login.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(menu.isFinishing());

        signIn("buyer@example.com");
        // Even when signed in, From=ViewCart leads to sign-in and finishes.
        menu = sideMenu("From", "ViewCart");
        assertEquals(activity_Login.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(menu.isFinishing());

        // Each call builds a new activity; the From value picks the first fragment, and the values
        // must match the app's spellings exactly, e.g. stausEnquiry. activity_NotificationList
        // opens settings.
        assertTrue(shown(sideMenu("From", "message")) instanceof fragment_messages);
        assertTrue(shown(sideMenu("From", "stausEnquiry")) instanceof fragment_enquiry);
        assertTrue(shown(sideMenu("From", "messageEnquiry")) instanceof fragment_enquiry);
        assertTrue(shown(sideMenu("From", "complain")) instanceof fragment_complaint_list);
        assertTrue(shown(sideMenu("From", "activity_NotificationList")) instanceof fragment_setting);
        assertTrue(shown(sideMenu("From", "ContinueShopping")) instanceof fragment_home);

        // Notification shows home and also starts the notification list on top of it.
        menu = sideMenu("From", "Notification");
        assertTrue(shown(menu) instanceof fragment_home);
        assertEquals(activity_NotificationList.class.getName(), nextStarted().getComponent().getClassName());

        menu = sideMenu("From", "messageEnquiry");
        // With an object extra holding ref_enquiry_id, messageEnquiry opens the enquiry chat and
        // passes that id, 5 here, as the int extra enquiryId.
        Intent chat = new Intent(RuntimeEnvironment.getApplication(), activity_side_menu.class)
                .putExtra("From", "messageEnquiry").putExtra("object", "{\"ref_enquiry_id\":5}");
        launch(activity_side_menu.class, chat);
        Intent started = nextStarted();
        assertEquals(EnquiryChatActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(5, started.getIntExtra("enquiryId", 0));

        // notificationCategoryID opens the product list for that category, handing "4" on as the
        // category_id argument and titling the bar Products.
        menu = sideMenu("notificationCategoryID", "4");
        assertTrue(shown(menu) instanceof fragment_product);
        assertEquals("4", shown(menu).getArguments().getString("category_id"));
        assertEquals("Products", title(menu));
        // Back from that product list returns home.
        menu.onBackPressed();
        idleFor(100);
        assertTrue(shown(menu) instanceof fragment_home);
    }
}
