/*
 * Drives the cart screen against the shop server kept in Store. Each test seeds cart lines with
 * inCart before the cart opens, reaches the screen from the main screen, and taps through the base
 * class helpers. Assertions read both what the rows show and what the store holds after a save or
 * a removal. They also follow the screens that checkout and continue start, checking the extras
 * passed along.
 */
package com.ixsavik.vcr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import apistub.Store;

public class CartTest extends CheckoutTestBase {

    /**
     * Every test here signs in as this customer, and the seeded lines go into that customer's
     * cart.
     */
    private static final String DEMO = "demo@example.com";

    /** J23: the cart from the main screen: lines and totals, a saved quantity, a removal, checkout. */
    @Test
    public void cartShowsTotalsSavesQuantityRemovesAndChecksOut() {
        Store.CartLine red = inCart(DEMO, 3, 2);    // 120, discounted to 108
        Store.CartLine white = inCart(DEMO, 1, 5);  // 90, no discount
        ViewCart cart = openCart(openMain(DEMO));
        RecyclerView list = view(cart, R.id.recyclerViewCartItem);

        // Products counts the lines (2) and quantity sums them (2 + 5 = 7).
        assertTrue(shows(cart, "Total Products : 2"));
        assertTrue(shows(cart, "Total Quantity : 7"));
        View redRow = rowWith(list, "Red Poplin");
        // 108 is the unit price after 10% off 120, and the line total is 2 × 108 = 216.
        assertEquals(" ₹ 108", text(redRow, R.id.textViewProductPrice));
        assertEquals("(10.0% off)", text(redRow, R.id.textViewItemDiscount));
        assertEquals("= ₹ 216", text(redRow, R.id.textViewTotalPrice));
        // The grand total sits on the last row (position 1 of 2): 216 + 5 × 90 = 666.
        assertEquals("₹ 666", text(row(list, 1), R.id.textViewGrandTotal));

        // Plus only changes the row; the quantity 2 → 3 reaches the server once Save is tapped.
        // The row is looked up again because the list may rebind its views after the tap.
        tap(redRow, R.id.imageViewPlusIcon);
        tap(rowWith(list, "Red Poplin"), R.id.textViewSaveLabel);
        await("cart update", () -> "Cart Updated Successfully!".equals(latestToast()));
        // This reads the seeded line object, so the test expects the server to update that line in
        // place.
        assertEquals(3, red.quantity);
        assertTrue(shows(cart, "Total Quantity : 8"));

        tap(rowWith(list, "White Poplin"), R.id.relativeLayoutRemoveCartItem);
        // Removal asks for confirmation first, and confirm() taps the dialog's positive button.
        assertTrue(dialogShows("Remove product"));
        confirm();
        await("removal", () -> "Product removed from your cart".equals(latestToast()));
        // Only product 3 is left after White Poplin is removed.
        List<Store.CartLine> lines = store().cartOf(white.customer);
        assertEquals(1, lines.size());
        assertEquals(3, lines.get(0).product);
        assertTrue(shows(cart, "Total Products : 1"));

        tap(row(list, 0), R.id.relativeLayoutCheckoutButton);
        Intent checkout = awaitStarted(SelectAddress.class);
        // Only Red Poplin remains, so the total is 3 × 108 = 324, handed to the address screen as
        // the grandTotal extra.
        assertEquals("₹ 324", checkout.getStringExtra("grandTotal"));

        tap(row(list, 0), R.id.relativeLayoutContinueButton);
        // Continue shopping reopens the main screen with From set, and closes the cart.
        assertEquals("ContinueShopping", awaitStarted(activity_side_menu.class).getStringExtra("From"));
        assertTrue(cart.isFinishing());
    }

    /**
     * Quantity limits: an out-of-stock line (more than stock allows) blocks checkout until removed;
     * minus stops at the minimum, plus at the maximum, the typed quantity must lie between them; an
     * unsaved change blocks checkout, a refused or no-op change does not.
     */
    @Test
    public void quantitiesStayWithinLimits() {
        Store.CartLine atMinimum = inCart(DEMO, 3, 1);  // minimum 1, maximum 200
        Store.CartLine nearStock = inCart(DEMO, 9, 2);  // stock 3: maximum 3
        inCart(DEMO, 4, 5);                             // stock 3 but minimum 5: out of stock
        ViewCart cart = openCart(openMain(DEMO));
        RecyclerView list = view(cart, R.id.recyclerViewCartItem);

        View outOfStock = rowWith(list, "Black Poplin 4");
        // With three lines the last row, position 2, carries the checkout button; checkout is
        // refused while the out-of-stock line is there.
        assertTrue(outOfStock.findViewById(R.id.textViewOutofStock).isShown());
        tap(row(list, 2), R.id.relativeLayoutCheckoutButton);
        assertTrue(shows(cart, "Please remove out of stock products from the cart before checkout!"));
        tap(outOfStock, R.id.relativeLayoutRemoveCartItem);
        confirm();
        // The wait is on the adapter count, since the removal finishes only after the server
        // answers.
        await("removal", () -> list.getAdapter().getItemCount() == 2);
        assertFalse(holdsText(row(list, 0), "Out of stock") || holdsText(row(list, 1), "Out of stock"));

        // Minus at the minimum of 1 leaves the quantity at 1 and marks nothing as changed.
        tap(rowWith(list, "Red Poplin"), R.id.imageViewMinusIcon);
        assertEquals("1", text(rowWith(list, "Red Poplin"), R.id.textViewQuantity));

        // Plus takes 2 to 3, the stock limit, after which the plus icon stops taking clicks.
        tap(rowWith(list, "Black Poplin 9"), R.id.imageViewPlusIcon);
        View plus = rowWith(list, "Black Poplin 9").findViewById(R.id.imageViewPlusIcon);
        assertEquals("3", text(rowWith(list, "Black Poplin 9"), R.id.textViewQuantity));
        assertFalse(plus.isClickable());
        // The raised quantity is not saved yet, so checkout is refused until Save is tapped.
        tap(row(list, 1), R.id.relativeLayoutCheckoutButton);
        assertTrue(shows(cart, "Update the cart changes first!"));
        tap(rowWith(list, "Black Poplin 9"), R.id.textViewSaveLabel);
        await("cart update", () -> "Cart Updated Successfully!".equals(latestToast()));
        assertEquals(3, nearStock.quantity);

        // Tapping the quantity opens a dialog for a typed amount. 0 is below the minimum and 201
        // above the maximum; each is refused with a toast and the dialog stays open.
        tap(rowWith(list, "Red Poplin"), R.id.textViewQuantity);
        Dialog amount = ShadowDialog.getLatestDialog();
        EditText typed = amount.findViewById(R.id.editTextQuantity);
        typed.setText("0");
        tap(amount.findViewById(R.id.relativeLayoutOk));
        assertEquals("Minimum Quantity 1", latestToast());
        typed.setText("201");
        tap(amount.findViewById(R.id.relativeLayoutOk));
        assertEquals("Maximum Quantity 200", latestToast());
        assertTrue(amount.isShowing());
        tap(amount.findViewById(R.id.relativeLayoutCancel));

        // Cancel left nothing unsaved and the earlier minus was a no-op, so checkout goes ahead
        // with the quantity still 1.
        tap(row(list, 1), R.id.relativeLayoutCheckoutButton);
        awaitStarted(SelectAddress.class);
        assertEquals(1, atMinimum.quantity);
    }

    /**
     * An out-of-stock line comes down with minus to what stock allows and is saved; rows reused
     * while scrolling show each line's own stock state.
     */
    @Test
    public void outOfStockLineComesDownAndRowsAreReused() {
        Store.CartLine black = inCart(DEMO, 9, 5);  // stock 3: out of stock
        // Seven in-stock lines of 10 plus the black line of 5 make a total quantity of 75.
        for (int product : new int[] {1, 3, 6, 8, 10, 11, 13}) {
            inCart(DEMO, product, 10);
        }
        ViewCart cart = openCart(openMain(DEMO));
        RecyclerView list = view(cart, R.id.recyclerViewCartItem);
        // Positions 1 to 7 are reached by scrolling, so their holders may be recycled from the
        // out-of-stock row at 0. None may carry over its marker or its disabled plus icon.
        for (int i = 1; i < 8; i++) {
            View line = row(list, i);
            assertFalse(line.findViewById(R.id.textViewOutofStock).isShown());
            assertTrue(line.findViewById(R.id.imageViewPlusIcon).isClickable());
        }

        // Two minus taps take 5 → 4 → 3, within stock 3, so the marker hides and the total becomes
        // 70 + 3 = 73.
        tap(row(list, 0), R.id.imageViewMinusIcon);
        tap(row(list, 0), R.id.imageViewMinusIcon);
        assertEquals("3", text(row(list, 0), R.id.textViewQuantity));
        assertFalse(row(list, 0).findViewById(R.id.textViewOutofStock).isShown());
        assertTrue(shows(cart, "Total Quantity : 73"));
        tap(row(list, 0), R.id.textViewSaveLabel);
        await("cart update", () -> "Cart Updated Successfully!".equals(latestToast()));
        assertEquals(3, black.quantity);
        checkout(cart);
        awaitStarted(SelectAddress.class);
    }

    /** Leaving the cart while it loads takes its progress dialog down with it. */
    @Test
    public void leavingWhileCartLoadsDismissesProgress() {
        inCart(DEMO, 3, 2);
        signIn(DEMO);
        Dialog progress;
        // The activity is built and destroyed while the cart request is still unanswered. So the
        // progress dialog must be dismissed by the teardown itself, not by an answer.
        synchronized (store()) {  // the shop answers once the cart is left
            ActivityController<ViewCart> controller = Robolectric.buildActivity(ViewCart.class).setup();
            progress = ShadowDialog.getLatestDialog();
            assertTrue(progress.isShowing());
            controller.pause().stop().destroy();
        }
        assertFalse(progress.isShowing());
        // Lets the held-back answer arrive within this test, after the screen is gone.
        idleFor(1000);
    }
}
