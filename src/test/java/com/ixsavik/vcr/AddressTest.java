/*
 * Robolectric tests of the checkout address screens against the stub server data in apistub.Store.
 * They cover listing, choosing and deleting addresses on SelectAddress, adding and editing on
 * AddressAdd with its field checks, and screens closed before a failing request answers. Each test
 * drives the activities with taps and picks, waits with await for asynchronous answers, and then
 * checks both what is shown and the records in store().
 */
package com.ixsavik.vcr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import apistub.Store;

public class AddressTest extends CheckoutTestBase {

    private static final String DEMO = "demo@example.com";

    /** J24: at checkout: add an address, choose it, edit it, delete another, deliver to the chosen one. */
    @Test
    public void addChooseEditAndDeleteAddresses() {
        inCart(DEMO, 3, 2);
        Store.Address home = savedAddress(DEMO, "Asha", 2, 4, "Mumbai");
        ViewCart cart = openCart(openMain(DEMO));
        RecyclerView lines = view(cart, R.id.recyclerViewCartItem);
        tap(row(lines, 0), R.id.relativeLayoutCheckoutButton);
        // Holding this controller lets the test pause and resume the list around the AddressAdd
        // visits below.
        ActivityController<SelectAddress> select = start(SelectAddress.class);
        RecyclerView list = view(select.get(), R.id.recyclerViewAddressList);
        // The adapter being set is the test's sign that the address list has loaded.
        await("addresses", () -> list.getAdapter() != null);
        // With one saved address, that address starts out selected.
        assertTrue(((RadioButton) rowWith(list, "Asha Patel").findViewById(R.id.radioButtonSelect)).isChecked());

        shadowOf(select.get()).clickMenuItem(R.id.action_add_address);
        // The list is paused while the form is open; its resume below is what the test waits on to
        // see the new row.
        select.pause();
        AddressAdd add = launch(AddressAdd.class, awaitStarted(AddressAdd.class));
        type(add, R.id.editTextFirstName, "Ravi");
        type(add, R.id.editTextLastName, "Shah");
        type(add, R.id.editTextAddress, "4 Station Road");
        pick(add, R.id.editTextCountry, "India");
        pick(add, R.id.editTextState, "Gujarat");
        pick(add, R.id.editTextCity, "Surat");
        type(add, R.id.editTextPostCode, "395003");
        type(add, R.id.editTextTelephone, "9123456780");
        tap(view(add, R.id.relativeLayoutButtonAddAddress));
        await("address saved", add::isFinishing);
        // The new address is the second record in the store, after the saved one.
        Store.Address shop = store().addresses.get(1);
        assertEquals("Ravi", shop.fname);
        assertEquals(99, shop.countryId);
        assertEquals(1, shop.stateId);
        assertEquals(1, shop.cityId);
        assertEquals("Surat", shop.city);
        // An address added while one already exists is stored with active 0. In the form test
        // below, the first address is stored with active 1.
        assertEquals(0, shop.active);

        select.resume();
        await("new address listed", () -> list.getAdapter().getItemCount() == 2);
        tap(rowWith(list, "Ravi Shah"));
        assertTrue(((RadioButton) rowWith(list, "Ravi Shah").findViewById(R.id.radioButtonSelect)).isChecked());
        // Choosing a row moves the single selection: the old row's radio button is unchecked.
        assertFalse(((RadioButton) rowWith(list, "Asha Patel").findViewById(R.id.radioButtonSelect)).isChecked());

        tap(rowWith(list, "Ravi Shah"), R.id.imageViewEdit);
        select.pause();
        ActivityController<AddressAdd> editing = start(AddressAdd.class);
        AddressAdd edit = editing.get();
        // Opening an existing row gives the form the "Edit address" title and fills in the stored
        // values.
        assertEquals("Edit address", edit.getSupportActionBar().getTitle());
        assertTrue(shows(edit, "4 Station Road"));
        assertTrue(shows(edit, "Gujarat"));
        pick(edit, R.id.editTextState, "Maharashtra");
        pick(edit, R.id.editTextCity, "Pune");
        type(edit, R.id.editTextPostCode, "411001");
        // A brief switch to another app keeps the edits.
        editing.pause().stop().restart().resume();
        tap(view(edit, R.id.relativeLayoutButtonAddAddress));
        await("address updated", edit::isFinishing);
        // The edit updates the same record in place, so the shop object read earlier now holds the
        // new state, city and pin code.
        assertEquals(2, shop.stateId);
        assertEquals(5, shop.cityId);
        assertEquals("Pune", shop.city);
        assertEquals("411001", shop.postcode);

        select.resume();
        // A row shows the address as "city, state, country - pin code".
        await("edited address listed", () -> holdsText(rowWith(list, "Ravi Shah"), "Pune, Maharashtra, India - 411001"));
        tap(rowWith(list, "Asha Patel"), R.id.imageViewDelete);
        // Deleting needs a confirmation in a dialog before the request is sent.
        confirm();
        await("deletion", () -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, store().addresses.size());
        // The deleted record is the originally saved and selected address.
        assertFalse(store().addresses.contains(home));

        tap(rowWith(list, "Ravi Shah"));
        tap(view(select.get(), R.id.relativeLayoutDeliverToThisAddress));
        Intent order = awaitStarted(send_order_activity.class);
        // The chosen address's id reaches send_order_activity as the selectedAddressId extra. The
        // default of 0 makes a missing extra fail this check.
        assertEquals(shop.id, order.getIntExtra("selectedAddressId", 0));
    }

    /**
     * The address form's checks, first failure wins: first name, last name, address, country,
     * city (after picking a state), pin code, phone; nothing reaches the server until all pass.
     */
    @Test
    public void addressFormChecksEachFieldInTurn() {
        inCart(DEMO, 3, 2);
        ViewCart cart = openCart(openMain(DEMO));
        tap(row(view(cart, R.id.recyclerViewCartItem), 0), R.id.relativeLayoutCheckoutButton);
        SelectAddress select = follow(SelectAddress.class);
        // With no saved addresses, the list shows this message and an add button instead of rows.
        await("empty address list", () -> shows(select, "No address saved yet"));
        tap(view(select, R.id.relativeLayoutAddAddressButton));
        AddressAdd add = follow(AddressAdd.class);

        // Each step fills in one field and expects the next field's error, following the form's
        // check order.
        assertSaveRefused(add, R.id.textInputLayoutFirstName, "Please Enter First Name");
        type(add, R.id.editTextFirstName, "Ravi");
        assertSaveRefused(add, R.id.textInputLayoutLastName, "Please Enter Last Name");
        type(add, R.id.editTextLastName, "Shah");
        assertSaveRefused(add, R.id.textInputLayoutAddress, "Please Enter address");
        type(add, R.id.editTextAddress, "4 Station Road");
        assertSaveRefused(add, R.id.textInputLayoutCountry, "Please enter country");
        pick(add, R.id.editTextCountry, "India");
        // A state is picked before the city check, because that check only comes after a state is
        // chosen.
        pick(add, R.id.editTextState, "Tamil Nadu");
        assertSaveRefused(add, R.id.textInputLayoutCity, "Please Enter city");
        pick(add, R.id.editTextCity, "Chennai");
        assertSaveRefused(add, R.id.textInputLayoutPostCode, "Please enter pin code");
        type(add, R.id.editTextPostCode, "600001");
        assertSaveRefused(add, R.id.textInputLayoutTelephone, "Please Enter Phone number");
        type(add, R.id.editTextTelephone, "9123456780");
        // A new country clears the state; a city from the old list does not stand in for it.
        pick(add, R.id.editTextCountry, "India");
        pick(add, R.id.editTextCity, "Chennai");
        tap(view(add, R.id.relativeLayoutButtonAddAddress));
        // A missing state is reported by a toast, not by a field error, and nothing is sent to the
        // server.
        assertEquals("Please select State", latestToast());
        assertTrue(store().addresses.isEmpty());
        pick(add, R.id.editTextState, "Tamil Nadu");
        pick(add, R.id.editTextCity, "Chennai");

        tap(view(add, R.id.relativeLayoutButtonAddAddress));
        await("address saved", add::isFinishing);
        assertEquals(1, store().addresses.size());
        assertEquals(3, store().addresses.get(0).stateId);
        // The first address saved is stored with active 1.
        assertEquals(1, store().addresses.get(0).active);
    }

    /**
     * Taps save and expects the given field's error, the form still open and the store still
     * empty. String.valueOf turns a missing error into "null", so the failure message stays
     * readable.
     */
    private static void assertSaveRefused(AddressAdd add, int layout, String error) {
        tap(view(add, R.id.relativeLayoutButtonAddAddress));
        assertEquals(error, String.valueOf(((TextInputLayout) view(add, layout)).getError()));
        assertFalse(add.isFinishing());
        assertTrue(store().addresses.isEmpty());
    }

    /** The address list and the address form, left before their requests fail: no alert, no progress dialog stays up. */
    @Test
    public void addressScreensLeftBeforeTheirAnswerShowNothing() throws Exception {
        signIn(DEMO);
        // With the stub server stopped, every request made by the screens below fails.
        api.stop();
        try {
            Intent list = new Intent(RuntimeEnvironment.getApplication(), SelectAddress.class).putExtra("isDisplayList", true);
            // The list is destroyed straight after create, before its request can answer.
            Robolectric.buildActivity(SelectAddress.class, list).create().destroy();
            Intent form = new Intent(RuntimeEnvironment.getApplication(), AddressAdd.class).putExtra("Where", "New");
            Robolectric.buildActivity(AddressAdd.class, form).create().start().resume().pause().stop().destroy();
            // Gives the failing requests time to come back to the destroyed screens before the
            // dialog check.
            settle(1500);
            assertFalse(anyDialogUp());
        } finally {
            // Restarted in finally so later tests get a running server even if an assertion fails.
            startApi();
        }
    }
}
