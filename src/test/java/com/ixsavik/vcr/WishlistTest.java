/*
 * Checks the wishlist hearts on the product list, the detail screen, search results and the
 * wishlist screen against the buyer's wishlist set in the server's store. A signed-in tap goes to
 * the server and its answer shows a toast, so answered() waits for a new toast before anything is
 * read. A guest's tap only touches the local VCRDatabase. The server lives for the whole class, so
 * the @Before empties the buyer's set. Rows are scrolled into view and laid out before reading,
 * since RecyclerView only binds rows on screen.
 */
package com.ixsavik.vcr;

import static com.ixsavik.vcr.CatalogueTest.awaitProducts;
import static com.ixsavik.vcr.CatalogueTest.openMain;
import static com.ixsavik.vcr.Screens.count;
import static com.ixsavik.vcr.Screens.tapRow;
import static com.ixsavik.vcr.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsavik.vcr.util.UserPreferenceData;
import com.ixsavik.vcr.util.fragment_wish_list;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;

public class WishlistTest extends ShopTestBase {

    /**
     * scrollToPosition only requests the scroll; idling the looper lays the list out, so a holder
     * exists for the position when it is looked up.
     */
    static View shownRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Maps a row back to a product id through its shown name, taking the first store product with
     * that name; findFirst().get() throws when none matches, which fails the test.
     */
    static int productId(View row, int nameId) {
        String name = text(row, nameId);
        return store().products.values().stream().filter(p -> p.name.equals(name)).findFirst().get().id;
    }

    /** Whether the heart shows filled (in the wishlist) rather than outlined. */
    static boolean filled(View row) {
        // The heart is a GradientDrawable; a set fill colour marks it as filled, while the outline
        // drawn for a product not in the wishlist has none.
        return ((GradientDrawable) ((ImageView) row.findViewById(R.id.imgaddtowishlist)).getDrawable()).getColor() != null;
    }

    static Set<Integer> serverWishlist() {
        return store().wishlist(store().customerByEmail("buyer@example.com").id);
    }

    /** Each test starts with the buyer's server wishlist empty (the stand-in lives per class). */
    @Before
    public void emptyWishlist() {
        serverWishlist().clear();
    }

    /** Taps a heart and waits for the server's answer, which the app tells in a toast. */
    private static void answered(View heart) {
        // The count is taken before the tap, so a toast left from an earlier tap cannot end the
        // wait at once.
        int toasts = ShadowToast.shownToastCount();
        click(heart);
        await("the wishlist answer", () -> ShadowToast.shownToastCount() > toasts);
    }

    /** J17: hearts on rows and on the detail screen add and remove; the wishlist screen removes and adds to cart. */
    @Test
    public void heartsAddAndRemoveAndTheWishlistScreenRemovesAndAddsToCart() {
        activity_side_menu main = openMain();
        // Drawer index 2 is New Arrivals, as SideMenuTest's table checks.
        drawer(main, 2);
        RecyclerView products = awaitProducts(main);
        // Ids come from the first three rows in list order, so later steps work whatever order the
        // server returns.
        int first = productId(shownRow(products, 0), R.id.textViewItemName);
        int second = productId(shownRow(products, 1), R.id.textViewItemName);
        int third = productId(shownRow(products, 2), R.id.textViewItemName);

        // Add first, add second, then tap first again to take it off; rows are fetched again after
        // each tap, as a rebind can replace the view.
        answered(shownRow(products, 0).findViewById(R.id.imgaddtowishlist));
        assertTrue(filled(shownRow(products, 0)));
        assertEquals("Product added to your wishlist", latestToast());
        assertTrue(serverWishlist().contains(first));
        answered(shownRow(products, 1).findViewById(R.id.imgaddtowishlist));
        assertTrue(serverWishlist().contains(second));
        answered(shownRow(products, 0).findViewById(R.id.imgaddtowishlist));
        assertFalse(filled(shownRow(products, 0)));
        assertFalse(serverWishlist().contains(first));

        // The detail screen's heart: add, remove, add.
        tapRow(products, 2);
        // The row tap only records the start of the detail screen; the test launches it from that
        // intent and waits for the product's name to arrive.
        ProductDetailInfoActivity detail = launch(ProductDetailInfoActivity.class, awaitStarted(ProductDetailInfoActivity.class));
        await("detail", () -> shows(detail, store().products.get(third).name));
        answered(view(detail, R.id.imgaddtowishlist));
        assertTrue(serverWishlist().contains(third));
        answered(view(detail, R.id.imgaddtowishlist));
        assertFalse(serverWishlist().contains(third));
        // The third tap leaves the product in the list, so the wishlist screen later holds second
        // and third.
        answered(view(detail, R.id.imgaddtowishlist));
        assertTrue(serverWishlist().contains(third));
        detail.finish();

        // The wishlist screen: both products; remove one, put the other in the cart.
        drawer(main, 11);
        // Drawer index 11 is My Wishlist, as SideMenuTest's table checks.
        await("wishlist", () -> shown(main) instanceof fragment_wish_list);
        RecyclerView wishlist = view(main, R.id.recyclerViewWishListProductList);
        await("wishlist rows", () -> count(wishlist) == 2);
        View row = shownRow(wishlist, 0);
        int removed = productId(row, R.id.textViewProductName);
        // The remove icon asks for confirmation; its positive button is then pressed directly, and
        // the row goes once the server answers.
        click(row.findViewById(R.id.imageViewRemoveNotification));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("row removed", () -> count(wishlist) == 1);
        // Either product can be listed first, so the kept id is whichever of second and third was
        // not removed.
        int kept = removed == second ? third : second;
        assertEquals(Set.of(kept), serverWishlist());
        assertEquals(kept, productId(shownRow(wishlist, 0), R.id.textViewProductName));

        int customer = store().customerByEmail("buyer@example.com").id;
        // The badge should show one more than the buyer's current cart lines, as text.
        String lines = String.valueOf(store().cartOf(customer).size() + 1);
        click(shownRow(wishlist, 0).findViewById(R.id.buttonAddToCart));
        android.widget.TextView badge = main.getSupportActionBar().getCustomView().findViewById(R.id.textViewAddToCartBadgeCount);
        await("in the cart", () -> badge.getText().toString().equals(lines));
        assertTrue(store().cartOf(customer).stream().anyMatch(l -> l.product == kept));
    }

    /**
     * A load that failed leaves the error panel until the next resume's answer shows the list; a
     * reused row shows its own product: stock, offer, plain price, no price.
     */
    @Test
    public void theWishlistShowsAfterAFailedLoadAndItsRowsTheirOwnProduct() throws Exception {
        signIn("buyer@example.com");
        // The controller is kept so the same activity can be paused and resumed later.
        org.robolectric.android.controller.ActivityController<activity_side_menu> screen =
                org.robolectric.Robolectric.buildActivity(activity_side_menu.class).setup();
        activity_side_menu main = screen.get();
        // With the server stopped, the wishlist load fails and the error panel shows; the finally
        // block restarts it, so later tests in the class have a server even when this wait fails.
        api.stop();
        try {
            drawer(main, 11);
            await("the error panel", () -> showing(main, R.id.relativeLayoutNoInterNetConnection));
        } finally {
            startApi();
        }
        // startApi replaces api, so the buyer signs in again against the new server before product
        // 7 goes in the wishlist.
        signIn("buyer@example.com");
        serverWishlist().add(7);
        // The resume issues the load again, and this answer must swap the error panel for the
        // list.
        screen.pause().resume();
        RecyclerView wishlist = view(main, R.id.recyclerViewWishListProductList);
        await("wishlist", () -> count(wishlist) == 1);
        assertTrue(showing(main, R.id.relativeLayoutWishListProductList));
        assertFalse(showing(main, R.id.relativeLayoutNoInterNetConnection));

        // Four products to bind in turn: out of stock with a zero discount id, in stock with a 10
        // percent offer, no Discount object, and a price of -1.
        String[] json = {
                "{\"product_id\":7,\"name\":\"A\",\"price\":180,\"quantity\":0,\"minimum_quantity\":5,\"image\":[],\"Discount\":{\"SI_product_discount_id\":0}}",
                "{\"product_id\":3,\"name\":\"B\",\"price\":120,\"quantity\":300,\"minimum_quantity\":1,\"image\":[],\"Discount\":{\"SI_product_discount_id\":3,\"price\":108,\"Product_discount\":10}}",
                "{\"product_id\":1,\"name\":\"C\",\"price\":90,\"quantity\":120,\"minimum_quantity\":5,\"image\":[]}",
                "{\"product_id\":2,\"name\":\"D\",\"price\":-1,\"quantity\":40,\"minimum_quantity\":10,\"image\":[]}"};
        java.util.ArrayList<com.ixsavik.vcr.modal.ProductDataModel.ProductsBean> products = new java.util.ArrayList<>();
        for (String product : json) {
            products.add(new com.google.gson.Gson().fromJson(product, com.ixsavik.vcr.modal.ProductDataModel.ProductsBean.class));
        }
        // The adapter is built here rather than taken from the list, so one holder can be bound to
        // each product in turn and show that a reused row drops the previous product's state.
        WishListAdapter adapter = new WishListAdapter(main, products, null);
        WishListAdapter.ViewHolder row = adapter.createViewHolder(wishlist, 0);
        View price = row.itemView.findViewById(R.id.textProductPrice);
        adapter.bindViewHolder(row, 0); // out of stock, no offer: the price view is hidden
        adapter.bindViewHolder(row, 1); // in stock, with an offer
        assertEquals(View.GONE, row.itemView.findViewById(R.id.textViewOutofStock).getVisibility());
        assertTrue(row.itemView.findViewById(R.id.buttonAddToCart).isEnabled());
        assertEquals(View.VISIBLE, price.getVisibility());
        assertEquals("₹ 120", text(row.itemView, R.id.textProductPrice));
        adapter.bindViewHolder(row, 2); // no discount object: the plain price, not struck through
        assertEquals("₹ 90", text(row.itemView, R.id.textProductPrice));
        assertEquals(0, ((android.widget.TextView) price).getPaintFlags() & android.graphics.Paint.STRIKE_THRU_TEXT_FLAG);
        // Binding the offer row just before the no-price row checks that the -1 row clears the
        // special price the offer left behind.
        adapter.bindViewHolder(row, 1);
        adapter.bindViewHolder(row, 3); // no price
        assertEquals("", text(row.itemView, R.id.textProductSpecialPrice));
    }

    /**
     * A signed-in heart follows the server's list and a tap flips that; the list view's add says
     * its fixed text; a guest's heart keeps the product on the device only.
     */
    @Test
    public void heartTogglesWhatItShows() {
        // Seeds the product with the highest price for one piece; the test expects it on row 0 of
        // New Arrivals, so the filled heart is the first row's.
        int top = store().products.values().stream()
                .max(java.util.Comparator.comparingDouble(p -> store().unitPrice(p, 1))).get().id;
        serverWishlist().add(top); // put there earlier, e.g. on another device
        activity_side_menu main = openMain();
        drawer(main, 2);
        RecyclerView products = awaitProducts(main);
        assertEquals(top, productId(shownRow(products, 0), R.id.textViewItemName));
        assertTrue(filled(shownRow(products, 0)));
        assertFalse(filled(shownRow(products, 1)));
        // A heart that came filled from the server is removed on the first tap, with the remove
        // toast.
        answered(shownRow(products, 0).findViewById(R.id.imgaddtowishlist));
        assertEquals("Product removed from your wishlist", latestToast());
        assertFalse(serverWishlist().contains(top));
        assertFalse(filled(shownRow(products, 0)));
        answered(shownRow(products, 0).findViewById(R.id.imgaddtowishlist));
        assertTrue(serverWishlist().contains(top));

        // After the floating button the rows are read by textViewProductName instead of
        // textViewItemName, and the add toast there has its own wording.
        click(view(main, R.id.floatingActionButton));
        int second = productId(shownRow(products, 1), R.id.textViewProductName);
        answered(shownRow(products, 1).findViewById(R.id.imgaddtowishlist));
        assertEquals("Product added in wishlist", latestToast());
        assertTrue(serverWishlist().contains(second));
        assertTrue(filled(shownRow(products, 1)));
        main.finish();

        // A guest: only the device's list changes.
        UserPreferenceData.getInstance().Clear_data();
        // With the data and header cleared the user is a guest, without going through the sign-out
        // screen.
        UserPreferenceData.getInstance().set_Header("");
        Product_Search search = launch(Product_Search.class);
        android.widget.AutoCompleteTextView keyword = view(search, R.id.myEditText);
        keyword.setText("trim");
        click(view(search, R.id.img_search));
        RecyclerView results = view(search, R.id.recyclerViewProductList);
        // The keyword "trim" must match exactly three products.
        await("results", () -> count(results) == 3);
        int trim = productId(shownRow(results, 0), R.id.textViewItemName);
        VCRDatabase local = VCRDatabase.getInstance(search);
        assertFalse(filled(shownRow(results, 0)));
        click(shownRow(results, 0).findViewById(R.id.imgaddtowishlist));
        // A guest's heart writes to the local database in the same tap, with no server answer to
        // wait for.
        assertTrue(local.isProductExistInWishList(String.valueOf(trim)));
        assertTrue(filled(shownRow(results, 0)));
        click(shownRow(results, 0).findViewById(R.id.imgaddtowishlist));
        assertFalse(local.isProductExistInWishList(String.valueOf(trim)));
        assertFalse(filled(shownRow(results, 0)));
        // Half a second of looper time lets any request the guest taps might have sent arrive,
        // before checking that the server set still holds only the two signed-in additions.
        idleFor(500);
        assertEquals(Set.of(top, second), serverWishlist());
    }
}
