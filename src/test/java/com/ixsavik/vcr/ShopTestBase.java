package com.ixsavik.vcr;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;

import org.robolectric.RuntimeEnvironment;

import com.ixsavik.vcr.util.UserPreferenceData;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;
import apistub.Store;

/**
 * Starts the API stand-in for each test class on the port the app is pointed at, starts each test
 * signed out, and drives the main looper while the app waits for the server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {

    protected static ApiServer api;

    @BeforeClass
    public static void startApi() throws Exception {
        api = ApiServer.start(URI.create(System.getProperty("vcr.api.url")).getPort());
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
    }

    @Before
    public void signedOut() throws Exception {
        host.AppLauncher.startProviders(RuntimeEnvironment.getApplication());
        // ButterKnife's click listeners ignore taps until a runnable they post has run; a test
        // that ended right after a tap leaves them disabled, as Robolectric drops that runnable.
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // The app opens its database once for the process; each test starts with a fresh install's.
        Field database = VCRDatabase.class.getDeclaredField("sSqLiteDatabase");
        database.setAccessible(true);
        database.set(null, null);
        UserPreferenceData prefs = UserPreferenceData.getInstance();
        prefs.Clear_data();
        prefs.set_Header("");
        // The saved brands and price range outlive sign-out and, as UserPreferenceData is a
        // static singleton, the test too; each test starts with none, as a fresh install does.
        prefs.setBrands("");
        prefs.set_MinPrice("");
        prefs.set_MaxPrice("");
    }

    protected static Store store() {
        return api.store;
    }

    /** Signs a seeded customer in as activity_Login does, without the screen. */
    protected static void signIn(String email) {
        Store.Customer customer = api.store.customerByEmail(email);
        UserPreferenceData prefs = UserPreferenceData.getInstance();
        prefs.set_Header(api.store.signIn(customer));
        prefs.set_CustomerId(String.valueOf(customer.id));
        prefs.set_firstname(customer.fname);
        prefs.set_lastname(customer.lname);
        prefs.set_EmailId(customer.email);
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Runs the main looper until the condition holds: server answers arrive on it. */
    protected static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("Timed out waiting for " + what);
    }

    /** Runs the main looper for a while of real time, so answers in flight arrive and run. */
    protected static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        await("answers in flight", () -> System.currentTimeMillis() > end);
    }

    /** Lets the app's timers run, e.g. the splash delay. */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the next activity the app starts and checks its class. */
    protected static Intent awaitStarted(Class<?> type) {
        Intent[] started = new Intent[1];
        await(type.getSimpleName() + " to start", () -> {
            Intent next = nextStarted();
            if (next != null && next.getComponent().getClassName().equals(type.getName())) {
                started[0] = next;
            }
            return started[0] != null;
        });
        return started[0];
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static boolean dialogShows(String text) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && holdsText(dialog.getWindow().getDecorView(), text);
    }

    /** Whether a visible view under root shows the given text (or contains it). */
    protected static boolean holdsText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return true;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (holdsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    protected static boolean showing(Activity activity, int id) {
        return view(activity, id).getVisibility() == View.VISIBLE;
    }

    /** Whether a dialog the app showed is still up. */
    protected static boolean anyDialogUp() {
        return ShadowDialog.getShownDialogs().stream().anyMatch(android.app.Dialog::isShowing);
    }

    protected static boolean shows(Activity activity, String text) {
        return holdsText(activity.getWindow().getDecorView(), text);
    }

    protected static <V extends View> V view(Activity activity, int id) {
        V found = activity.findViewById(id);
        assertNotNull("view " + activity.getResources().getResourceEntryName(id), found);
        return found;
    }

    /** Taps the view and runs what the tap posted. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        click(view(activity, id));
    }

    /** Taps a button of the latest dialog (DialogInterface.BUTTON_POSITIVE, ...). */
    static void clickDialog(int button) {
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button));
    }

    static void clickOk() {
        clickDialog(DialogInterface.BUTTON_POSITIVE);
    }

    static void fill(Activity activity, int id, String text) {
        EditText field = view(activity, id);
        field.setText(text);
    }

    /** The error a TextInputLayout shows, null when none. */
    static String error(View layout) {
        TextInputLayout input = (TextInputLayout) layout;
        return input.isErrorEnabled() && input.getError() != null ? input.getError().toString() : null;
    }

    static String error(Activity activity, int id) {
        return error(view(activity, id));
    }

    /** The fragment the main screen shows. */
    static Fragment shown(FragmentActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.frameContainer);
    }

    /** Answers the chat's image button with a picture from the gallery; returns the gallery's intent. */
    static Intent pickPicture(Activity chat) throws java.io.IOException {
        click(view(chat, R.id.buttonSelectionImageOption));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        java.io.File picture = java.io.File.createTempFile("swatch", ".png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(80, 60, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", picture);
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture)));
        return pick;
    }

    /** Shows the fragment on the main screen and takes it away before its answers arrive. */
    static void showAndLeave(FragmentActivity main, Fragment fragment) {
        main.getSupportFragmentManager().beginTransaction().replace(R.id.frameContainer, fragment).commitNow();
        main.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
    }

    /** Picks the drawer item at this index, as the drawer's listener gets it. */
    static void drawer(activity_side_menu main, int item) {
        main.onNavigationItemSelected(main.navigationView.getMenu().getItem(item));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
