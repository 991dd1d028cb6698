package com.ixsavik.vcr;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import apistub.Store;

/**
 * Steps shared by the cart, address, order and complaint tests: a signed-in customer on the main
 * screen, a cart seeded on the server, and taps on list rows and dialogs.
 */
public abstract class CheckoutTestBase extends ShopTestBase {

    /** Each test starts with no carts, addresses, orders or complaints, as in a fresh process. */
    @Before
    public void emptyShop() {
        store().cart.clear();
        store().addresses.clear();
        store().orders.clear();
        store().complaints.clear();
        com.ixsavik.vcr.utility.Constants.SELECTED_ADDRESS = 0;
        SelectAddress.sOnResume = false;
    }

    /** Signs the customer in and opens the main screen, waiting until home has loaded. */
    protected static activity_side_menu openMain(String email) {
        signIn(email);
        activity_side_menu main = launch(activity_side_menu.class);
        await("home settings", () -> com.ixsavik.vcr.utility.Constants.appSettingsBean != null);
        return main;
    }

    /** Puts a line in the customer's cart on the server, as adding to cart would. */
    protected static Store.CartLine inCart(String email, int productId, int quantity) {
        Store.CartLine l = new Store.CartLine();
        l.id = store().id();
        l.customer = store().customerByEmail(email).id;
        l.product = productId;
        l.quantity = quantity;
        l.added = l.updated = Store.now();
        store().cart.add(l);
        return l;
    }

    /** Taps the cart icon of the main screen's toolbar and opens the cart once it has loaded. */
    protected static ViewCart openCart(activity_side_menu main) {
        tap(view(main, R.id.imageViewAddToCart));
        ViewCart cart = launch(ViewCart.class, awaitStarted(ViewCart.class));
        await("cart", () -> !dialogShowing());
        return cart;
    }

    /** Taps Checkout, on the grand-total card of the cart's last row. */
    protected static void checkout(ViewCart cart) {
        RecyclerView lines = view(cart, R.id.recyclerViewCartItem);
        tap(row(lines, lines.getAdapter().getItemCount() - 1), R.id.relativeLayoutCheckoutButton);
    }

    /** Follows the next screen the app starts, which must be of the given type. */
    protected static <T extends Activity> T follow(Class<T> type) {
        return launch(type, awaitStarted(type));
    }

    /**
     * Taps a view as a user does, then lets the main looper run: ButterKnife's click listeners
     * ignore a tap until the looper has run after the previous one.
     */
    protected static void tap(View v) {
        assertTrue("tap on a shown view", v.isShown());
        click(v);
    }

    protected static void tap(View root, int id) {
        tap(root.findViewById(id));
    }

    /** Starts the next screen the app opens, which must be of the given type, keeping its controller. */
    protected static <T extends Activity> ActivityController<T> start(Class<T> type) {
        return Robolectric.buildActivity(type, awaitStarted(type)).setup();
    }

    /** Seeds an address of the customer on the server, as saving one would. */
    protected static Store.Address savedAddress(String email, String fname, int stateId, int cityId, String city) {
        Store.Address a = new Store.Address();
        a.id = store().id();
        a.customer = store().customerByEmail(email).id;
        a.fname = fname;
        a.lname = "Patel";
        a.address1 = "12 Ring Road";
        a.address2 = "";
        a.postcode = "395002";
        a.telephone = "9876543210";
        a.countryId = 99;
        a.stateId = stateId;
        a.cityId = cityId;
        a.city = city;
        a.active = store().addresses.stream().anyMatch(o -> o.customer == a.customer) ? 0 : 1;
        a.created = a.updated = Store.now();
        store().addresses.add(a);
        return a;
    }

    /**
     * Seeds an order on the server as placing one would: the given product at its list price,
     * delivered to a new address of the customer.
     */
    protected static Store.Order storedOrder(String email, int productId, int quantity, String method) {
        Store.Product p = store().products.get(productId);
        Store.OrderLine line = new Store.OrderLine();
        line.product = p.id;
        line.name = p.name;
        line.image = p.images.get(0);
        line.quantity = quantity;
        line.price = p.price;
        line.total = p.price * quantity;
        Store.Order o = new Store.Order();
        o.id = store().id();
        o.uniqId = "ORD" + o.id;
        o.customer = store().customerByEmail(email).id;
        o.paymentMethod = method;
        o.date = o.updated = Store.now();
        o.lines.add(line);
        o.totalItems = 1;
        o.subtotal = o.total = line.total;
        o.address = savedAddress(email, "Asha", 1, 1, "Surat");
        store().orders.add(o);
        return o;
    }

    /**
     * Picks item in the choice dialog a tap on field opens (country, state or city), waiting until
     * the dialog lists it: its list comes from the server.
     */
    protected static void pick(Activity activity, int field, String item) {
        await(item + " to pick", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            if (d instanceof AlertDialog && d.isShowing() && ((AlertDialog) d).getListView() != null) {
                ListView items = ((AlertDialog) d).getListView();
                for (int i = 0; i < items.getAdapter().getCount(); i++) {
                    if (item.equals(items.getAdapter().getItem(i))) {
                        items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
                        shadowOf(Looper.getMainLooper()).idle();
                        return true;
                    }
                }
                d.dismiss();
                return false;
            }
            tap(view(activity, field));
            return false;
        });
    }

    protected static void type(Activity activity, int field, String text) {
        ((EditText) view(activity, field)).setText(text);
    }

    /** Whether the latest dialog (e.g. a progress dialog) is up. */
    protected static boolean dialogShowing() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing();
    }

    /** The row of a list at position, scrolled into view as a user would. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /** The row of the list showing text. */
    protected static View rowWith(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (holdsText(row, text)) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps a button (DialogInterface.BUTTON_POSITIVE, ...) of the latest AlertDialog. */
    protected static void tapDialogButton(int which) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof AlertDialog) {
            tap(((AlertDialog) d).getButton(which));
        } else {
            tap(((android.app.AlertDialog) d).getButton(which));
        }
    }

    protected static void confirm() {
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
    }
}
