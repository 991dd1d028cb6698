/*
 * Exercises the catalogue screens inside the main activity. It covers browsing from categories
 * down to a product list, paging, sorting both ways, the grid/list toggle, the price fields of the
 * two product adapters, and recovery after failed requests. Expected names and orders come from
 * Store through namesByPrice, and sortBy picks a label in the sort dialog. Tests that stop the API
 * restart it in a finally block, so a failing assertion never leaves the server down for later
 * steps or tests.
 */
package com.ixsavik.vcr;

import static com.ixsavik.vcr.Screens.column;
import static com.ixsavik.vcr.Screens.count;
import static com.ixsavik.vcr.Screens.scrollDown;
import static com.ixsavik.vcr.Screens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsavik.vcr.util.DividerItemDecoration;
import com.ixsavik.vcr.util.fragment_Category;
import com.ixsavik.vcr.util.fragment_product;
import com.ixsavik.vcr.util.fragment_sub_category;
import com.ixsavik.vcr.util.fragment_sub_of_sub_category;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import apistub.Store;

public class CatalogueTest extends ShopTestBase {

    static activity_side_menu openMain() {
        signIn("buyer@example.com");
        activity_side_menu main = launch(activity_side_menu.class);
        // Waits until the home category list has at least one row, so drawer navigation starts
        // from a loaded screen.
        await("home", () -> count(main.findViewById(R.id.recyclerViewCategoryList)) > 0);
        return main;
    }


    static RecyclerView awaitProducts(activity_side_menu main) {
        // The list is looked up only after the fragment swap, because it belongs to the new
        // fragment; the second wait is for its first page.
        await("product list", () -> shown(main) instanceof fragment_product);
        RecyclerView products = view(main, R.id.recyclerViewProductList);
        await("products", () -> count(products) > 0);
        return products;
    }

    /** Draws the list's divider and checks the last one ends where the last row starts. */
    static void dividerBeforeLastRow(RecyclerView list) throws Exception {
        // Reads the decoration's private mDivider by reflection; decoration 0 must be a
        // DividerItemDecoration or the cast fails.
        Field field = DividerItemDecoration.class.getDeclaredField("mDivider");
        field.setAccessible(true);
        Drawable divider = (Drawable) field.get(list.getItemDecorationAt(0));
        // Drawing sets the drawable's bounds for each divider in turn, so the bounds read
        // afterwards are those of the last divider drawn.
        list.getItemDecorationAt(0).onDrawOver(new Canvas(), list, new RecyclerView.State());
        Rect bounds = divider.getBounds();
        assertTrue(bounds.toString(), bounds.height() > 0);
        // The divider's bottom meeting the last row's top places it in the gap above that row.
        assertEquals(list.getChildAt(list.getChildCount() - 1).getTop(), bounds.bottom);
    }

    /** Names of the store's products in category ids, cheapest first. */
    static List<String> namesByPrice(java.util.Set<Integer> categories) {
        List<Store.Product> list = new ArrayList<>();
        for (Store.Product p : store().products.values()) {
            // A null set means every product in the store.
            if (categories == null || categories.contains(p.category)) {
                list.add(p);
            }
        }
        // Orders by store().unitPrice(p, 1); List.sort is stable, so products of equal price keep
        // the map's iteration order.
        list.sort(Comparator.comparingDouble(p -> store().unitPrice(p, 1)));
        List<String> names = new ArrayList<>();
        for (Store.Product p : list) {
            names.add(p.name);
        }
        return names;
    }

    /** J13: Categories -> Fabrics -> Cotton -> Poplin lists the Poplin products. */
    @Test
    public void categoriesLeadToTheProductsOfTheChosenSubSubCategory() throws Exception {
        activity_side_menu main = openMain();
        // Drawer item 4 opens the categories screen.
        drawer(main, 4);
        await("categories", () -> shown(main) instanceof fragment_Category);
        RecyclerView categories = view(main, R.id.recyclerViewCategories);
        await("categories", () -> count(categories) == 3);
        // The divider lies in the gap reserved before a row, not over the row.
        dividerBeforeLastRow(categories);
        // Row 0 of the three top-level categories leads to its sub-categories.
        tapRow(categories, 0);

        assertTrue(shown(main) instanceof fragment_sub_category);
        RecyclerView subs = view(main, R.id.recyclerViewSubCategoryList);
        // The first row is the category itself (Fabrics), followed by its children, so index 1
        // picks Cotton.
        assertEquals(java.util.List.of("Fabrics", "Cotton", "Silk", "Denim"), column(subs, R.id.textViewCategoryName));
        tapRow(subs, 1);

        assertTrue(shown(main) instanceof fragment_sub_of_sub_category);
        assertTrue(shows(main, "Cotton > "));
        ListView subsubs = view(main, R.id.listViewSubCategory);
        assertEquals(3, subsubs.getAdapter().getCount());
        assertTrue(shows(main, "Poplin"));
        // Row 0 of Cotton's sub-sub-categories is Poplin.
        subsubs.performItemClick(subsubs.getChildAt(0), 0, 0);

        RecyclerView products = awaitProducts(main);
        assertTrue(shows(main, "Poplin"));
        assertEquals(10, count(products));
        // The toast reports rows shown out of the total: the first page of 10 out of 14 Poplin
        // products.
        assertTrue(latestToast().equals("Products 10 / 14"));
        for (String name : column(products, R.id.textViewItemName)) {
            assertTrue(name, name.contains("Poplin"));
        }

        // Back on Cotton's list, "View All" lists every Cotton product.
        main.onBackPressed();
        assertTrue(shown(main) instanceof fragment_sub_of_sub_category);
        click(view(main, R.id.relativeLayoutViewAllCategory));
        // Back on Cotton's list, View All widens the listing to all 20 Cotton products, still
        // paged 10 at a time.
        await("all of Cotton", () -> "Products 10 / 20".equals(latestToast()));
    }

    /** J14: New Arrivals pages in on scroll, sorts by price both ways, toggles grid/list, opens a product. */
    @Test
    public void productListPagesSortsTogglesAndOpensDetail() {
        activity_side_menu main = openMain();
        drawer(main, 2);
        // Switched to the list before the first page arrives: the page comes as a list.
        await("product list", () -> shown(main) instanceof fragment_product);
        // Toggling before the first page arrives checks that the chosen layout is kept when the
        // page loads.
        view(main, R.id.floatingActionButton).performClick();
        RecyclerView products = awaitProducts(main);
        assertEquals(10, count(products));
        // GridLayoutManager extends LinearLayoutManager, so the negated check is needed to tell
        // list from grid.
        assertTrue(products.getLayoutManager() instanceof LinearLayoutManager
                && !(products.getLayoutManager() instanceof GridLayoutManager));
        click(view(main, R.id.floatingActionButton));
        assertTrue(products.getLayoutManager() instanceof GridLayoutManager);

        // Pages of 10 arrive as 10, 20, 30, 38. Each pass waits for the count to grow before
        // scrolling again.
        while (count(products) < 38) {
            int before = count(products);
            scrollDown(products);
            await("next page", () -> count(products) > before);
        }
        assertEquals("Products 38 / 38", latestToast());
        List<String> all = namesByPrice(null);
        // Membership is compared as sets; the order is checked only through the first row, which
        // must be the dearest product.
        assertEquals(new HashSet<>(all), new HashSet<>(column(products, R.id.textViewItemName)));
        List<String> highToLow = new ArrayList<>(all);
        java.util.Collections.reverse(highToLow);
        assertEquals(highToLow.get(0), column(products, R.id.textViewItemName).get(0));

        sortBy(main, "Price -- Low To High");
        // A new sort restarts paging, so the list drops back to its first 10 rows.
        await("sorted list", () -> count(products) == 10);
        assertEquals(all.subList(0, 10), column(products, R.id.textViewItemName));
        sortBy(main, "Price -- High To Low");
        // The count is already 10 after the previous sort, so the wait is on the first name
        // changing instead.
        await("sorted list", () -> column(products, R.id.textViewItemName).get(0).equals(highToLow.get(0)));
        assertEquals(highToLow.subList(0, 10), column(products, R.id.textViewItemName));

        view(main, R.id.floatingActionButton).performClick();
        assertTrue(products.getLayoutManager() instanceof LinearLayoutManager
                && !(products.getLayoutManager() instanceof GridLayoutManager));
        // The list layout shows names in textViewProductName, while the grid uses
        // textViewItemName.
        assertEquals(highToLow.subList(0, 10), column(products, R.id.textViewProductName));
        scrollDown(products);
        await("next page in the list view", () -> count(products) > 10);

        // Row 1 is the second-dearest product. The detail screen gets its id as the productId
        // extra, looked up in the store by name.
        tapRow(products, 1);
        Intent detail = nextStarted();
        assertEquals(ProductDetailInfoActivity.class.getName(), detail.getComponent().getClassName());
        String expected = String.valueOf(store().products.values().stream()
                .filter(p -> p.name.equals(highToLow.get(1))).findFirst().get().id);
        assertEquals(expected, detail.getStringExtra("productId"));
    }

    /**
     * The list starts high to low by the price a buyer pays; the choice sent is kept in the dialog
     * and holds across every page.
     */
    @Test
    public void sortOrderHoldsAcrossPages() {
        activity_side_menu main = openMain();
        drawer(main, 4);
        await("categories", () -> shown(main) instanceof fragment_Category);
        RecyclerView categories = view(main, R.id.recyclerViewCategories);
        await("categories", () -> count(categories) == 3);
        tapRow(categories, 0);
        assertTrue(shown(main) instanceof fragment_sub_category);
        tapRow(view(main, R.id.recyclerViewSubCategoryList), 0); // Fabrics itself
        RecyclerView products = awaitProducts(main);
        // The ids stored under key 1 of categoryTree cover the Fabrics branch, which holds 29
        // products.
        List<String> lowToHigh = namesByPrice(store().categoryTree.get(1));
        assertEquals(29, lowToHigh.size());
        List<String> highToLow = new ArrayList<>(lowToHigh);
        java.util.Collections.reverse(highToLow);
        // Before any choice the list is labelled and ordered high to low.
        assertTrue(shows(main, "Price -- High To Low"));
        assertEquals(highToLow.subList(0, 10), column(products, R.id.textViewItemName));

        view(main, R.id.top_right).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, dialog.getListView().getAdapter().getCount());
        // Position 1, High To Low, is checked to match the starting order.
        assertEquals(1, dialog.getListView().getCheckedItemPosition());
        dialog.dismiss();
        // Lets the main looper run before the sort button is tapped again.
        idleFor(100);
        sortBy(main, "Price -- Low To High");
        // The wait is for the exact first ten names, since the count stays at 10 across the
        // re-sort.
        await("sorted", () -> column(products, R.id.textViewItemName).equals(lowToHigh.subList(0, 10)));
        assertTrue(shows(main, "Price -- Low To High"));
        // Pages arrive as 10, 20, 29, and the full list must equal the cheapest-first order with
        // no page out of sequence.
        while (count(products) < 29) {
            int before = count(products);
            scrollDown(products);
            await("next page", () -> count(products) > before);
        }
        assertEquals(lowToHigh, column(products, R.id.textViewItemName));
        idleFor(100);
        view(main, R.id.top_right).performClick();
        // The dialog now checks position 0, the Low To High choice last sent.
        assertEquals(0, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCheckedItemPosition());
    }

    /**
     * A grid row reused for another product shows that product's prices: offer, none, on request,
     * no price (-1), no discount object; a list row with no price shows none.
     */
    @Test
    public void reusedGridRowsShowTheirOwnPrices() {
        activity_side_menu main = openMain();
        drawer(main, 2);
        RecyclerView products = awaitProducts(main);
        // One product per price case: A and D have an offer, B has a zero discount id, C has price
        // 0 ("Price on request"), E has price -1, and F has no Discount object.
        String[] json = {
                "{\"product_id\":21,\"name\":\"A\",\"price\":420,\"Discount\":{\"SI_product_discount_id\":7,\"price\":378,\"Product_discount\":10}}",
                "{\"product_id\":22,\"name\":\"B\",\"price\":435,\"Discount\":{\"SI_product_discount_id\":0}}",
                "{\"product_id\":5,\"name\":\"C\",\"price\":0,\"Discount\":{\"SI_product_discount_id\":0}}",
                "{\"product_id\":24,\"name\":\"D\",\"price\":380,\"Discount\":{\"SI_product_discount_id\":8,\"price\":342,\"Product_discount\":10}}",
                "{\"product_id\":25,\"name\":\"E\",\"price\":-1,\"Discount\":{\"SI_product_discount_id\":0}}",
                "{\"product_id\":26,\"name\":\"F\",\"price\":410}"};
        ArrayList<com.ixsavik.vcr.modal.ProductDataModel.ProductsBean> shown = new ArrayList<>();
        for (String product : json) {
            shown.add(new com.google.gson.Gson().fromJson(product, com.ixsavik.vcr.modal.ProductDataModel.ProductsBean.class));
        }
        ProductGridItemAdapter adapter = new ProductGridItemAdapter(main, shown, 1, 1, "all", "", "");
        // A single holder is rebound for every product, as scrolling would, so each bind must
        // overwrite what the previous one left.
        ProductGridItemAdapter.ViewHolder row = adapter.createViewHolder(products, 0);
        // Each entry is {struck price, price shown, discount}; a null first field means the price
        // and discount views must not both be visible.
        String[][] expected = {{"₹ 420", "₹ 378", "(10.0% off)"}, {null, "₹ 435", null}, {null, "Price on request", null}, {"₹ 380", "₹ 342", "(10.0% off)"}};
        for (int i = 0; i < 4; i++) {
            adapter.bindViewHolder(row, i);
            assertEquals(expected[i][1], Screens.text(row.itemView, R.id.textViewItemSpecialPrice));
            android.view.View price = row.itemView.findViewById(R.id.textViewItemPrice);
            android.view.View off = row.itemView.findViewById(R.id.textViewItemDiscount);
            assertEquals(expected[i][0] != null, price.getVisibility() == android.view.View.VISIBLE && off.getVisibility() == android.view.View.VISIBLE);
            if (expected[i][0] != null) {
                assertEquals(expected[i][0], Screens.text(row.itemView, R.id.textViewItemPrice));
                assertEquals(expected[i][2], Screens.text(row.itemView, R.id.textViewItemDiscount));
            }
        }
        // E follows D's offer, yet all three price texts must be empty.
        adapter.bindViewHolder(row, 4); // no price, after D's offer
        for (int id : new int[]{R.id.textViewItemPrice, R.id.textViewItemSpecialPrice, R.id.textViewItemDiscount}) {
            assertEquals("", Screens.text(row.itemView, id));
        }
        adapter.bindViewHolder(row, 3);
        adapter.bindViewHolder(row, 1); // B hides the price
        // F follows B, which hid the price view; F must show it again with 410 and clear the offer
        // texts left by D.
        adapter.bindViewHolder(row, 5); // no discount object, after B and D
        assertEquals(android.view.View.VISIBLE, row.itemView.findViewById(R.id.textViewItemPrice).getVisibility());
        assertEquals("₹ 410", Screens.text(row.itemView, R.id.textViewItemPrice));
        assertEquals("", Screens.text(row.itemView, R.id.textViewItemSpecialPrice));
        assertEquals("", Screens.text(row.itemView, R.id.textViewItemDiscount));

        ProductListItemAdapter list = new ProductListItemAdapter(main, shown, 1, 1, "all", "");
        ProductListItemAdapter.ViewHolder listRow = list.createViewHolder(products, 4);
        // The list adapter shows nothing for E's price of -1 in either price field.
        list.bindViewHolder(listRow, 4);
        assertEquals("", Screens.text(listRow.itemView, R.id.textProductPrice));
        assertEquals("", Screens.text(listRow.itemView, R.id.textViewItemSpecialPrice));
    }

    /**
     * Categories: a failed request shows the retry panel, whose retry lists them; an answer that
     * comes after the screen was closed is dropped.
     */
    @Test
    public void categoriesRetryAfterAFailureAndOutliveTheirScreen() throws Exception {
        activity_side_menu main = openMain();
        // With the API stopped every request fails, which brings up the retry panel.
        api.stop();
        try {
            drawer(main, 4);
            await("the retry panel", () -> showing(main, R.id.relativeLayoutNoInterNetConnection));
            // The panel shows the server error without its progress spinner.
            assertFalse(showing(main, R.id.progressBarNoInternetConnection));
            assertTrue(shows(main, "Server Error! Please try again."));
        } finally {
            startApi();
        }
        click(view(main, R.id.buttonRefresh));
        // Retry after the restart lists the three categories.
        await("categories", () -> count(view(main, R.id.recyclerViewCategories)) == 3);

        // Opens another categories screen and pops it at once, before its request is answered.
        main.displayView(4);
        main.getSupportFragmentManager().executePendingTransactions();
        main.getSupportFragmentManager().popBackStackImmediate();
        // Lets the dropped answer arrive; the earlier categories screen must still be the one
        // shown.
        settle(1500);
        assertTrue(shown(main) instanceof fragment_Category);
    }

    /**
     * After a failed request the next answer shows the list again: a sort in a listing, a refresh
     * in a search (started from home's toolbar), which searches again.
     */
    @Test
    public void aFailedRequestGivesWayToTheNextAnswerInTheScreensMode() throws Exception {
        activity_side_menu main = openMain();
        // The search item of the home toolbar; submitting "poplin" opens a product list of the
        // results.
        MenuItem item = ((Toolbar) view(main, R.id.toolbar)).getMenu().findItem(R.id.action_searchbarview);
        ((SearchView) item.getActionView()).setQuery("poplin", true);
        RecyclerView found = awaitProducts(main);
        assertEquals("Products 10 / 14", latestToast());
        api.stop();
        try {
            // Scrolling asks for the next page while the server is down, which shows the error
            // panel.
            scrollDown(found);
            await("the error panel", () -> showing(main, R.id.relativeLayoutNoInterNetConnection));
        } finally {
            startApi();
        }
        // Refresh repeats the same search, so its toast text matches the earlier one; the wait is
        // on the toast count growing instead.
        int toasts = ShadowToast.shownToastCount();
        click(view(main, R.id.buttonRefresh));
        await("the search again", () -> ShadowToast.shownToastCount() > toasts);
        assertEquals("Products 10 / 14", latestToast());

        drawer(main, 2);
        RecyclerView products = awaitProducts(main);
        api.stop();
        try {
            // The sort itself fails while the server is down; the same sort after the restart must
            // bring the list back and hide the error panel.
            sortBy(main, "Price -- Low To High");
            await("the error panel", () -> showing(main, R.id.relativeLayoutNoInterNetConnection));
        } finally {
            startApi();
        }
        sortBy(main, "Price -- Low To High");
        await("sorted list", () -> column(products, R.id.textViewItemName).equals(namesByPrice(null).subList(0, 10)));
        assertTrue(showing(main, R.id.relativeLayoutProductList));
        assertFalse(showing(main, R.id.relativeLayoutNoInterNetConnection));
    }

    static void sortBy(activity_side_menu main, String choice) {
        // Opens the sort dialog and taps the choice whose label matches; an AssertionError names
        // any label not offered.
        view(main, R.id.top_right).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView choices = dialog.getListView();
        for (int i = 0; i < choices.getAdapter().getCount(); i++) {
            if (choices.getAdapter().getItem(i).toString().equals(choice)) {
                // getChildAt(i) needs a laid-out child for every choice, and both of the two
                // choices fit on screen.
                choices.performItemClick(choices.getChildAt(i), i, i);
                return;
            }
        }
        throw new AssertionError("no sort choice " + choice);
    }
}
