package com.ixsavik.vcr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.util.List;

import apistub.Store;

public class CartTest extends CheckoutTestBase {

    private static final String DEMO = "demo@example.com";

    /** J23: the cart from the main screen: lines and totals, a saved quantity, a removal, checkout. */
    @Test
    public void cartShowsTotalsSavesQuantityRemovesAndChecksOut() {
        Store.CartLine red = inCart(DEMO, 3, 2);    // 120, discounted to 108
        Store.CartLine white = inCart(DEMO, 1, 5);  // 90, no discount
        ViewCart cart = openCart(openMain(DEMO));
        RecyclerView list = view(cart, R.id.recyclerViewCartItem);

        assertTrue(shows(cart, "Total Products : 2"));
        assertTrue(shows(cart, "Total Quantity : 7"));
        View redRow = rowWith(list, "Red Poplin");
        assertEquals(" ₹ 108", text(redRow, R.id.textViewProductPrice));
        assertEquals("(10.0% off)", text(redRow, R.id.textViewItemDiscount));
        assertEquals("= ₹ 216", text(redRow, R.id.textViewTotalPrice));
        assertEquals("₹ 666", text(row(list, 1), R.id.textViewGrandTotal));

        tap(redRow, R.id.imageViewPlusIcon);
        tap(rowWith(list, "Red Poplin"), R.id.textViewSaveLabel);
        await("cart update", () -> "Cart Updated Successfully!".equals(latestToast()));
        assertEquals(3, red.quantity);
        assertTrue(shows(cart, "Total Quantity : 8"));

        tap(rowWith(list, "White Poplin"), R.id.relativeLayoutRemoveCartItem);
        assertTrue(dialogShows("Remove product"));
        confirm();
        await("removal", () -> "Product removed from your cart".equals(latestToast()));
        List<Store.CartLine> lines = store().cartOf(white.customer);
        assertEquals(1, lines.size());
        assertEquals(3, lines.get(0).product);
        assertTrue(shows(cart, "Total Products : 1"));

        tap(row(list, 0), R.id.relativeLayoutCheckoutButton);
        Intent checkout = awaitStarted(SelectAddress.class);
        assertEquals("₹ 324", checkout.getStringExtra("grandTotal"));

        tap(row(list, 0), R.id.relativeLayoutContinueButton);
        assertEquals("ContinueShopping", awaitStarted(activity_side_menu.class).getStringExtra("From"));
        assertTrue(cart.isFinishing());
    }
}
