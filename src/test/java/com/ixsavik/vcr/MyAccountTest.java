/*
 * Robolectric tests of My Account and the screens it leads to, run against the apistub Store,
 * whose Customer fields are read directly to see what the server saved. myAccount signs in, picks
 * the drawer item and waits for the profile to load. rowView scrolls the list so a row's holder
 * exists, and changePassword opens the dialog from row 4 and fills its three fields. The tests
 * cover row navigation, profile edit and its checks, password change and its checks, settings
 * switches, contact-us links, and screens left or offline while a request is pending.
 */
package com.ixsavik.vcr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsavik.vcr.util.UserPreferenceData;
import com.ixsavik.vcr.util.fargment_Contactus;
import com.ixsavik.vcr.util.fragment_home;
import com.ixsavik.vcr.util.fragment_order_list;
import com.ixsavik.vcr.util.fragment_setting;
import com.ixsavik.vcr.util.fragment_wish_list;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import apistub.Store;

/** J7 to J11: my account, edit profile, change password, settings and contact us. */
public class MyAccountTest extends ShopTestBase {

    /**
     * Looked up on each call, so asserts read the store's current values after a save.
     */
    static Store.Customer buyer() {
        return store().customerByEmail("buyer@example.com");
    }

    /** The buyer's My Account screen, reached through the drawer once its header has loaded. */
    static activity_side_menu myAccount() {
        signIn("buyer@example.com");
        activity_side_menu menu = launch(activity_side_menu.class);
        SideMenuTest.select(menu, R.id.nav_my_account);
        // The dealer name appearing marks the profile as loaded.
        await("the profile", () -> shows(menu, "Shah Traders"));
        return menu;
    }

    /** Scrolls My Account's list to the row and returns the row's view. */
    static View rowView(activity_side_menu menu, int position) {
        RecyclerView rows = view(menu, R.id.recyclerViewMyAccount);
        // Scrolls and idles so the row is laid out; findViewHolderForAdapterPosition gives null
        // for rows not laid out, which would fail on itemView.
        rows.scrollToPosition(position);
        idleFor(100);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    static void row(activity_side_menu menu, int position) {
        // The click goes to the row's inner relativeLayoutMyAccount, not to itemView.
        click(rowView(menu, position).findViewById(R.id.relativeLayoutMyAccount));
    }

    /** Opens the change-password dialog from My Account and fills it in. */
    static Dialog changePassword(activity_side_menu menu, String old, String password, String confirm) {
        row(menu, 4);
        // getLatestDialog returns the newest dialog, so each call gets the one this click opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.editTextOldPassword)).setText(old);
        ((TextView) dialog.findViewById(R.id.editTextNewPassword)).setText(password);
        ((TextView) dialog.findViewById(R.id.editTextConfirmPassword)).setText(confirm);
        return dialog;
    }

    @Test
    public void myAccountShowsProfileAndLeadsOn() {
        activity_side_menu menu = myAccount();
        assertTrue(shows(menu, "Ravi Shah"));
        assertTrue(shows(menu, "buyer@example.com"));
        assertTrue(shows(menu, "9123456780"));
        // Positions 0 to 4 in this order are the ones row() uses in the tests below.
        String[] rows = {"my personal info", "my wishlist", "my order", "my address", "change password"};
        for (int i = 0; i < rows.length; i++) {
            assertTrue(rows[i], holdsText(rowView(menu, i), rows[i]));
        }

        row(menu, 0);
        assertEquals(EditProfileActivity.class.getName(), nextStarted().getComponent().getClassName());
        row(menu, 3);
        Intent addresses = nextStarted();
        assertEquals(SelectAddress.class.getName(), addresses.getComponent().getClassName());
        assertTrue(addresses.getBooleanExtra("isDisplayList", false));
        row(menu, 4);
        assertTrue(dialogShows("Change Password"));
        // The negative button closes the dialog before the next row is tried.
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        row(menu, 1);
        assertTrue(SideMenuTest.shown(menu) instanceof fragment_wish_list);
        // Back returns to My Account, and the idle lets its list lay out before row 2 is tapped.
        menu.onBackPressed();
        idleFor(100);
        row(menu, 2);
        assertTrue(SideMenuTest.shown(menu) instanceof fragment_order_list);
    }

    @Test
    public void editProfileSavesAndMyAccountReloads() {
        signIn("buyer@example.com");
        // Built through a controller so the test can stop the menu and later restart and resume
        // it, checking that it reloads the profile.
        ActivityController<activity_side_menu> controller = Robolectric.buildActivity(activity_side_menu.class,
                new Intent(RuntimeEnvironment.getApplication(), activity_side_menu.class)).setup();
        activity_side_menu menu = controller.get();
        SideMenuTest.select(menu, R.id.nav_my_account);
        await("the profile", () -> shows(menu, "Shah Traders"));
        row(menu, 0);
        Intent edit = nextStarted();
        // The menu is stopped while the edit form runs in front of it.
        controller.pause().stop();

        EditProfileActivity form = launch(EditProfileActivity.class, edit);
        assertEquals("Ravi", ((TextView) view(form, R.id.editTextFirstName)).getText().toString());
        assertEquals("Shah Traders", ((TextView) view(form, R.id.editTextDealerName)).getText().toString());
        fill(form, R.id.editTextDealerName, "Shah and Sons");
        fill(form, R.id.editTextContactNumber, "9000011111");
        click(form, R.id.relativeLayoutButtonSave);
        await("the update", () -> dialogShows("Profile Updated Successfully"));
        assertEquals("Shah and Sons", buyer().dealer);
        assertEquals("9000011111", buyer().telephone);
        // Fields that were not edited keep their stored values.
        assertEquals("Ravi", buyer().fname);
        clickOk();
        assertTrue(form.isFinishing());

        // Restart and resume must fetch the saved profile again.
        controller.restart().resume();
        await("the new profile", () -> shows(menu, "Shah and Sons") && shows(menu, "9000011111"));
    }

    @Test
    public void editProfileChecks() {
        signIn("buyer@example.com");
        EditProfileActivity form = launch(EditProfileActivity.class);
        // Each pair is an edit text and the TextInputLayout that shows its error; errors and
        // values follow the same order.
        int[][] fields = {
                {R.id.editTextFirstName, R.id.textInputLayoutFirstName},
                {R.id.editTextLastName, R.id.textInputLayoutLastName},
                {R.id.editTextDealerName, R.id.textInputLayoutDealerName},
                {R.id.editTextContactNumber, R.id.textInputLayoutContactNumber},
        };
        String[] errors = {"Please Enter First Name", "Please Enter Last Name", "Please Enter Dealer Name",
                "Please Enter Mobile Number"};
        String[] values = {"Ravi", "Shah", "Shah Traders", "912345"};
        for (int[] field : fields) {
            fill(form, field[0], "");
        }
        // All fields start empty; each save reports the first empty field's error, then that field
        // is filled, so the next save moves on to the next field.
        for (int i = 0; i < fields.length; i++) {
            click(form, R.id.relativeLayoutButtonSave);
            assertEquals(errors[i], error(form, fields[i][1]));
            fill(form, fields[i][0], values[i]);
        }
        // The last value, 912345, has six digits, so this save fails on length and the stored
        // telephone stays 9123456780.
        click(form, R.id.relativeLayoutButtonSave);
        assertEquals("Telephone Number should be atleast 10 digit", error(form, R.id.textInputLayoutContactNumber));
        assertEquals("9123456780", buyer().telephone);
    }

    @Test
    public void changePasswordUpdatesIt() {
        activity_side_menu menu = myAccount();
        // buyer123 is the buyer's stored password.
        Dialog input = changePassword(menu, "buyer123", "newpass1", "newpass1");
        clickOk();
        await("the change", () -> dialogShows("Password Updated Successfully"));
        // The input dialog closes once the server accepts the change.
        assertFalse(input.isShowing());
        assertEquals("newpass1", buyer().password);
        clickOk();
        // OK on the success alert returns to fragment_home.
        assertTrue(SideMenuTest.shown(menu) instanceof fragment_home);
    }

    @Test
    public void changePasswordChecks() {
        activity_side_menu menu = myAccount();
        // Each case is old, new and confirm text, the id name of the layout that should show the
        // error, and the message. "buyer" is five characters and fails on length; an empty or
        // short confirmation fails as a mismatch.
        String[][] cases = {
                {"", "newpass1", "newpass1", "textInputLayoutOldPassword", "Please Enter Old Password"},
                {"buyer123", "", "newpass1", "textInputLayoutNewPassword", "Please Enter New Password"},
                {"buyer123", "newpass1", "", "textInputLayoutConfirmPassword", "Password does not match"},
                {"buyer", "newpass1", "newpass1", "textInputLayoutOldPassword", "Password length should be atleast 6 char"},
                {"buyer123", "new", "new", "textInputLayoutNewPassword", "Password length should be atleast 6 char"},
                {"buyer123", "newpass1", "newpa", "textInputLayoutConfirmPassword", "Password does not match"},
                {"buyer123", "newpass1", "newpass2", "textInputLayoutConfirmPassword", "Password does not match"},
        };
        for (String[] c : cases) {
            Dialog input = changePassword(menu, c[0], c[1], c[2]);
            clickOk();
            // Resolves the layout's id from its name at run time.
            int layout = menu.getResources().getIdentifier(c[3], "id", menu.getPackageName());
            assertEquals(c[3], c[4], error(input.findViewById(layout)));
            // A failed check keeps the dialog open; the negative button closes it before the next
            // case.
            assertTrue(input.isShowing());
            clickDialog(DialogInterface.BUTTON_NEGATIVE);
        }

        // This passes the local checks, so only the server rejects it, and the stored password
        // stays the same.
        Dialog input = changePassword(menu, "wrongpass", "newpass1", "newpass1");
        clickOk();
        await("the server's message", () -> dialogShows("Old password is incorrect"));
        assertTrue(input.isShowing());
        assertEquals("buyer123", buyer().password);
    }

    @Test
    public void settingsLoadAndSave() {
        signIn("buyer@example.com");
        Store.Customer buyer = buyer();
        // Sound is turned off in the store before launch, so the loaded screen should show it off.
        buyer.notifySound = 0;
        activity_side_menu menu = launch(activity_side_menu.class);
        SideMenuTest.select(menu, R.id.nav_settings);
        assertTrue(SideMenuTest.shown(menu) instanceof fragment_setting);
        Switch notifications = view(menu, R.id.switchForNotification);
        Switch sound = view(menu, R.id.switchForNotificationSound);
        await("the settings", notifications::isChecked);
        settle(1500);  // the load echoes each switch to the server; those sends land before the taps
        assertFalse(sound.isChecked());
        // The version label shows 1.0.
        assertEquals("1.0", ((TextView) view(menu, R.id.textViewVersionNumber)).getText().toString());

        click(notifications);
        await("the notification setting", () -> buyer.notifyStatus == 0);
        click(sound);
        await("the sound setting", () -> buyer.notifySound == 1);
        // The notification setting is still 0 after the sound is changed.
        assertEquals(0, buyer.notifyStatus);
    }

    @Test
    public void contactUsShowsTheShop() {
        signIn("buyer@example.com");
        activity_side_menu menu = launch(activity_side_menu.class);
        UserPreferenceData prefs = UserPreferenceData.getInstance();
        await("home's settings", () -> !prefs.get_aboutUs().equals(""));
        // Home has stored about-us; blanking it means Contact Us shows data it fetches itself.
        prefs.set_aboutUs("");
        SideMenuTest.select(menu, R.id.nav_contact_us);
        assertTrue(SideMenuTest.shown(menu) instanceof fargment_Contactus);
        await("the shop's details", () -> shows(menu, "We supply fabrics, yarns and trims"));
        assertTrue(shows(menu, "Sales Desk"));
        assertTrue(shows(menu, "Phone: +91 90000 00000"));
        assertTrue(shows(menu, "Email: sales@shop.example"));
        assertTrue(shows(menu, "WebSite: http://shop.example"));
        assertTrue(shows(menu, "version : 1.0"));

        click(menu, R.id.imageViewFacebookIcon);
        Intent page = nextStarted();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://shop.example/facebook", page.getDataString());
        // The twitter link in the store becomes "#", and Contact Us is picked again to reload it.
        store().appSettings.addProperty("about_twitter_page", "#");
        SideMenuTest.select(menu, R.id.nav_contact_us);
        // Waits until the stored about-us JSON holds the new value.
        await("the new details", () -> prefs.get_aboutUs().contains("\"about_twitter_page\":\"#\""));
        idleFor(500);
        click(menu, R.id.imageViewTwitterIcon);
        // With "#" no activity starts and "Coming Soon..." is shown instead.
        assertNull(nextStarted());
        assertTrue(shows(menu, "Coming Soon..."));
    }

    /**
     * Offline, My Account left for Contact Us before its profile request fails shows nothing of
     * it, and Contact Us, with no about-us stored yet, has no links to open. Edit profile left
     * while its save runs shows no alert once the save fails.
     */
    @Test
    public void screensLeftOrOfflineStayQuiet() throws Exception {
        signIn("buyer@example.com");
        activity_side_menu menu = launch(activity_side_menu.class);
        UserPreferenceData prefs = UserPreferenceData.getInstance();
        await("home's settings", () -> !prefs.get_aboutUs().equals(""));
        prefs.set_aboutUs("");
        api.stop();
        try {
            // With the API stopped, My Account is opened and left for Contact Us at once, before
            // its profile request fails.
            menu.navigationView.getMenu().performIdentifierAction(R.id.nav_my_account, 0);
            SideMenuTest.select(menu, R.id.nav_contact_us);
            assertTrue(SideMenuTest.shown(menu) instanceof fargment_Contactus);
            settle(1500);
            // The abandoned profile request shows neither a toast nor a dialog.
            assertNull(latestToast());
            assertFalse(anyDialogUp());
            // With no about-us stored, the Facebook icon starts nothing.
            click(menu, R.id.imageViewFacebookIcon);
            assertNull(nextStarted());
            assertTrue(shows(menu, "Coming Soon..."));

            // Built through a controller so the form can be destroyed right after the save click.
            ActivityController<EditProfileActivity> form = Robolectric.buildActivity(EditProfileActivity.class).setup();
            fill(form.get(), R.id.editTextDealerName, "Shah Traders");
            fill(form.get(), R.id.editTextContactNumber, "9123456780");
            form.get().findViewById(R.id.relativeLayoutButtonSave).performClick();
            // The form is destroyed before the failing save completes, so no alert may follow.
            form.pause().stop().destroy();
            settle(1500);
            assertFalse(dialogShows("No internet connection"));
        } finally {
            // Restarts the API even if an assert failed.
            startApi();
        }
    }
}
