/*
 * Tests the entry screens: sign-in with one or two companies, the sign-in and registration field
 * checks, the policy pages and their download, and the forgotten-password mail. A further test
 * destroys screens before their requests answer. Each test fills fields and clicks through the
 * real activities. The results are checked on screen, in the next activity started, and in the
 * store and UserPreferenceData. androidId fixes the device id the app reads, so it can be matched
 * on the customer. pageLoaded reads the registration screen's private AppPages fields by
 * reflection to tell when they are filled.
 */
package com.ixsavik.vcr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.widget.ListView;

import com.ixsavik.vcr.modal.AppPages;
import com.ixsavik.vcr.util.UserPreferenceData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;

import apistub.Store;

/** Sign-in, registration, forgotten password and the company choice (J2 to J5). */
public class EntryTest extends ShopTestBase {

    /** Whether the registration screen holds the named page from GET /apppages. */
    static boolean pageLoaded(NewUserRegistration form, String field) {
        // Reflection is needed because the fields are private; a renamed field surfaces as an
        // AssertionError, not as false.
        try {
            Field page = NewUserRegistration.class.getDeclaredField(field);
            page.setAccessible(true);
            return ((AppPages) page.get(form)).getData() != null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Writes the secure ANDROID_ID setting, so the id the app reads is known and can be checked on
     * the customer.
     */
    static void androidId(String id) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, id);
    }

    /**
     * Opens the login screen with both fields filled but leaves the button unpressed, so each test
     * chooses when to press it.
     */
    static activity_Login signInForm(String email, String password) {
        activity_Login login = launch(activity_Login.class);
        fill(login, R.id.editTextUserName, email);
        fill(login, R.id.editTextPassword, password);
        return login;
    }

    /**
     * buyer has one company, so sign-in goes straight to the side menu and finishes the login
     * screen. The test also checks the stored customer id, that the saved header maps back to the
     * same customer, and the device fields recorded on the customer.
     */
    @Test
    public void signInWithOneCompanyOpensSideMenu() {
        androidId("a1b2c3d4e5f60718");
        activity_Login login = signInForm("buyer@example.com", "buyer123");
        click(login, R.id.buttonLogin);

        Intent next = awaitStarted(activity_side_menu.class);
        assertTrue(login.isFinishing());
        UserPreferenceData prefs = UserPreferenceData.getInstance();
        Store.Customer buyer = store().customerByEmail("buyer@example.com");
        assertEquals(String.valueOf(buyer.id), prefs.get_CustomerId());
        assertSame(buyer, store().customerByKey(prefs.get_Header()));
        assertEquals("Example Textiles Pvt Ltd", prefs.getCompanyName());
        assertEquals("android", buyer.device);
        assertEquals("a1b2c3d4e5f60718", buyer.uniqueId);

        activity_side_menu menu = launch(activity_side_menu.class, next);
        await("home", () -> shows(menu, "VCR"));
    }

    /**
     * The checks are met in order: empty user name, empty password, email format, then the
     * server's refusal.
     */
    @Test
    public void signInChecks() {
        activity_Login login = signInForm("", "");
        click(login, R.id.buttonLogin);
        assertEquals("Please Enter Username", error(login, R.id.textInputLayoutUserName));

        fill(login, R.id.editTextUserName, "buyer@example.com");
        click(login, R.id.buttonLogin);
        // Filling the user name clears its error, so only the password error remains.
        assertNull(error(login, R.id.textInputLayoutUserName));
        assertEquals("Please Enter Password", error(login, R.id.textInputLayoutPassword));

        fill(login, R.id.editTextUserName, "buyer@example");
        fill(login, R.id.editTextPassword, "buyer123");
        click(login, R.id.buttonLogin);
        assertEquals("Enter Valid Email id", error(login, R.id.textInputLayoutUserName));
        // A null nextStarted shows that a bad email starts no screen.
        assertNull(nextStarted());

        fill(login, R.id.editTextUserName, "buyer@example.com");
        fill(login, R.id.editTextPassword, "wrong-password");
        click(login, R.id.buttonLogin);
        await("the server's message", () -> shows(login, "Invalid email or password"));
        // An empty customer id shows that a refused sign-in stores no session.
        assertEquals("", UserPreferenceData.getInstance().get_CustomerId());
        assertNull(nextStarted());
    }

    /** A sign-in that meets no server says so (a network failure reaches the screen's failure). */
    @Test
    public void signInWithNoServerShowsServerError() throws Exception {
        activity_Login login = signInForm("buyer@example.com", "buyer123");
        // The server is stopped only after the form is filled, so the sign-in request is the only
        // thing that fails; finally restarts it.
        api.stop();
        try {
            click(login, R.id.buttonLogin);
            await("the failure alert", () -> dialogShows("Server Error! Please try again."));
        } finally {
            startApi();
        }
    }

    @Test
    public void registerReadsPoliciesAndSignsIn() {
        // The storage permission is granted first, so the PDF save below can write its file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        androidId("0f1e2d3c4b5a6978");
        activity_Login login = launch(activity_Login.class);
        click(login, R.id.textViewRegistration);
        NewUserRegistration form = launch(NewUserRegistration.class, awaitStarted(NewUserRegistration.class));

        // Both pages must be loaded before their buttons are pressed, since the dialogs are
        // checked for the pages' text.
        await("the policy pages", () -> pageLoaded(form, "page_PrivacyPolicy") && pageLoaded(form, "page_Terms"));
        click(form, R.id.btnTerms);
        assertTrue(dialogShows("Orders are confirmed once payment"));
        assertTrue(dialogShows("Terms and Conditions"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonOK));
        click(form, R.id.btnPrivacyPolicy);
        assertTrue(dialogShows("Privacy Policy"));
        assertTrue(dialogShows("We keep your account details"));
        // btnSave writes the page as a PDF. The path follows Downloaded to in the toast, and the
        // file must be named Privacy Policy.pdf and must not be empty.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnSave));
        await("the download", () -> latestToast() != null);
        assertTrue(latestToast(), latestToast().startsWith("Downloaded to "));
        File pdf = new File(latestToast().substring("Downloaded to ".length()));
        assertTrue(pdf.getName().equals("Privacy Policy.pdf") && pdf.length() > 0);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonOK));

        fill(form, R.id.editTextFirstName, "Meera");
        fill(form, R.id.editTextLastName, "Joshi");
        fill(form, R.id.editTextEmail, "meera@example.com");
        fill(form, R.id.editTextCompanyName, "Joshi Fabrics");
        fill(form, R.id.editTextTelephone, "9988776655");
        fill(form, R.id.editTextPassword, "meera123");
        fill(form, R.id.editTextConfirmPassword, "meera123");
        // The register button stays disabled until the terms box is ticked.
        assertFalse(view(form, R.id.buttonRegistration).isEnabled());
        click(form, R.id.chkTerms);
        assertTrue(view(form, R.id.buttonRegistration).isEnabled());
        click(form, R.id.buttonRegistration);

        // Registration signs the new customer in, so the stored customer, header and customer id
        // all match, along with the device id set above.
        awaitStarted(activity_side_menu.class);
        Store.Customer meera = store().customerByEmail("meera@example.com");
        assertEquals("meera123", meera.password);
        assertEquals("Joshi Fabrics", meera.dealer);
        assertEquals("9988776655", meera.telephone);
        assertEquals("0f1e2d3c4b5a6978", meera.uniqueId);
        assertSame(meera, store().customerByKey(UserPreferenceData.getInstance().get_Header()));
        assertEquals(String.valueOf(meera.id), UserPreferenceData.getInstance().get_CustomerId());
    }

    @Test
    public void registrationChecks() {
        NewUserRegistration form = launch(NewUserRegistration.class);
        // The terms box is ticked first so the button is enabled and each click runs the field
        // checks.
        click(form, R.id.chkTerms);
        // Each click shows the error for the first empty field, and that field is then filled. The
        // values only pass the emptiness checks; 99887 and meera are too short for the later
        // length checks.
        int[][] steps = {
                {R.id.editTextFirstName, R.id.textInputLayoutFirstName},
                {R.id.editTextLastName, R.id.textInputLayoutLastName},
                {R.id.editTextCompanyName, R.id.textInputLayoutCompanyName},
                {R.id.editTextTelephone, R.id.textInputLayoutTelephone},
                {R.id.editTextPassword, R.id.textInputLayoutPassword},
                {R.id.editTextConfirmPassword, R.id.textInputLayoutConfirmPassword},
        };
        String[] errors = {"Please Enter First Name", "Please Enter Last Name", "Please Enter Dealer Name",
                "Please Enter Mobile Number", "Please Enter Password", "Password does not match"};
        String[] values = {"Meera", "Joshi", "Joshi Fabrics", "99887", "meera", "meera"};
        for (int i = 0; i < steps.length; i++) {
            click(form, R.id.buttonRegistration);
            assertEquals(errors[i], error(form, steps[i][1]));
            fill(form, steps[i][0], values[i]);
        }

        // The later checks then fail one at a time: email format, telephone length, password
        // length, and finally the confirmation, which still holds meera after the password becomes
        // meera123.
        fill(form, R.id.editTextEmail, "meera@");
        click(form, R.id.buttonRegistration);
        assertEquals("Enter Valid Email", error(form, R.id.textInputLayoutEmail));
        fill(form, R.id.editTextEmail, "meera@example.com");
        click(form, R.id.buttonRegistration);
        assertEquals("Telephone Number should be at least 10 digit", error(form, R.id.textInputLayoutTelephone));
        fill(form, R.id.editTextTelephone, "9988776655");
        click(form, R.id.buttonRegistration);
        assertEquals("Password length should be atleast 6 char", error(form, R.id.textInputLayoutPassword));
        fill(form, R.id.editTextPassword, "meera123");
        click(form, R.id.buttonRegistration);
        assertEquals("Password does not match", error(form, R.id.textInputLayoutConfirmPassword));
        // None of the refused attempts created a customer.
        assertNull(store().customerByEmail("meera@example.com"));
    }

    @Test
    public void forgotPasswordMailsNewPassword() {
        // A customer with a known password is added so the reset can be seen to change it.
        Store.Customer kiran = new Store.Customer();
        kiran.email = "kiran@example.com";
        kiran.password = "kiran123";
        store().addCustomer(kiran);
        activity_Login login = launch(activity_Login.class);
        click(login, R.id.textViewForgotPassword);
        activity_forgot forgot = launch(activity_forgot.class, awaitStarted(activity_forgot.class));
        fill(forgot, R.id.editTextEmail, "kiran@example.com");
        click(forgot, R.id.buttonSubmit);

        await("the server's message", () -> dialogShows("A new password has been sent to kiran@example.com"));
        Store.Mail mail = store().outbox.get(store().outbox.size() - 1);
        assertEquals("kiran@example.com", mail.to);
        // The mail must end with the customer's new password as now stored, and that password must
        // differ from the old one.
        assertTrue(mail.body.endsWith(" " + kiran.password));
        assertFalse(kiran.password.equals("kiran123"));
        clickOk();
        // Pressing OK on the message finishes the screen.
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void signInWithTwoCompaniesAsksWhichOne() {
        // demo has two companies, so sign-in opens the company list and not the side menu.
        activity_Login login = signInForm("demo@example.com", "demo123");
        click(login, R.id.buttonLogin);
        ListCompany companies = launch(ListCompany.class, awaitStarted(ListCompany.class));

        ListView list = view(companies, R.id.listViewCompanyList);
        await("the companies", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // populateItems creates the row views so their text can be found on screen.
        shadowOf(list).populateItems();
        assertTrue(shows(companies, "Example Textiles Pvt Ltd"));
        assertTrue(shows(companies, "Example Yarns LLP"));
        // Choosing row 1 must store that company's name and id before the side menu starts.
        shadowOf(list).performItemClick(1);

        awaitStarted(activity_side_menu.class);
        assertEquals("Example Yarns LLP", UserPreferenceData.getInstance().getCompanyName());
        assertEquals("2", UserPreferenceData.getInstance().getCompanyId());
    }

    /**
     * Sign-in, registration and the company choice, each left (as on rotation) before its request
     * answers: the late answer shows nothing on the dead screen and no progress dialog stays up.
     */
    @Test
    public void screensLeftBeforeTheirAnswerShowNothing() {
        // The activity is only created, never resumed; the sign-in is sent and the activity is
        // destroyed right after.
        ActivityController<activity_Login> login = Robolectric.buildActivity(activity_Login.class).create();
        fill(login.get(), R.id.editTextUserName, "buyer@example.com");
        fill(login.get(), R.id.editTextPassword, "buyer123");
        login.get().findViewById(R.id.buttonLogin).performClick();
        login.destroy();

        // A signed-in user is set before the company list is created and then destroyed at once.
        signIn("buyer@example.com");
        ActivityController<ListCompany> companies = Robolectric.buildActivity(ListCompany.class).create();
        companies.destroy();

        ActivityController<NewUserRegistration> form = Robolectric.buildActivity(NewUserRegistration.class).create();
        // The network is removed before the registration screen is destroyed, so its work ends on
        // the failure path after the screen is gone.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        form.destroy();

        // After the pause, no dialog from any of the three destroyed screens may still be showing.
        settle(1500);
        assertFalse(anyDialogUp());
    }
}
