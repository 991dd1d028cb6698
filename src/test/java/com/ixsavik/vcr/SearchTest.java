/*
 * Exercises the product search screen opened from the main screen's search icon: suggestions while
 * typing, results that page in on scroll, the error panel after a failed request, and the
 * blank-keyword check. Rows are read and tapped through the Screens helpers, and one test stops
 * and restarts the stub API to force a failure.
 */
package com.ixsavik.vcr;

import static com.ixsavik.vcr.CatalogueTest.openMain;
import static com.ixsavik.vcr.Screens.column;
import static com.ixsavik.vcr.Screens.count;
import static com.ixsavik.vcr.Screens.scrollDown;
import static com.ixsavik.vcr.Screens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.AutoCompleteTextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

public class SearchTest extends ShopTestBase {

    static Product_Search openSearch() {
        // Opens the main screen, taps its search icon and launches the search screen that tap
        // started.
        activity_side_menu main = openMain();
        click(view(main, R.id.imageViewSearch));
        return launch(Product_Search.class, awaitStarted(Product_Search.class));
    }

    /** J16: four letters bring suggestions; picking one lists the results, which page in on scroll and open a product. */
    @Test
    public void searchSuggestsListsPagesAndOpensAProduct() {
        Product_Search search = openSearch();
        AutoCompleteTextView keyword = view(search, R.id.myEditText);
        // Three letters leave the field with no adapter after 500 ms; the fourth letter brings ten
        // suggestions.
        keyword.setText("pop");
        idleFor(500);
        assertEquals(null, keyword.getAdapter());

        keyword.setText("popl");
        await("suggestions", () -> keyword.getAdapter() != null && keyword.isPopupShowing());
        assertEquals(10, keyword.getAdapter().getCount());
        assertEquals("White Poplin 1", keyword.getAdapter().getItem(0));

        // Picking the first suggestion fills the field and runs the search; the toast reports
        // shown over total, 2 / 2.
        keyword.setListSelection(0);
        keyword.performCompletion();
        RecyclerView results = view(search, R.id.recyclerViewProductList);
        await("results", () -> count(results) > 0);
        assertEquals("White Poplin 1", keyword.getText().toString());
        assertEquals("Products 2 / 2", latestToast());
        // Results keep the server's order, White Poplin 11 before White Poplin 1.
        assertEquals(java.util.List.of("White Poplin 11", "White Poplin 1"), column(results, R.id.textViewItemName));

        // A wider keyword: 14 results, two pages.
        keyword.setText("poplin");
        // 14 matches at 10 per page: the first page's toast says 10 / 14 and scrolling loads the
        // last 4.
        click(view(search, R.id.img_search));
        await("first page", () -> "Products 10 / 14".equals(latestToast()));
        click(view(search, R.id.floatingActionButton)); // to the list view, which pages on as well
        assertTrue(results.getLayoutManager() instanceof androidx.recyclerview.widget.LinearLayoutManager
                && !(results.getLayoutManager() instanceof androidx.recyclerview.widget.GridLayoutManager));
        scrollDown(results);
        await("second page", () -> count(results) == 14);
        // Scrolling past the last page loads nothing more and says so.
        scrollDown(results);
        assertEquals("No More Products!", latestToast());
        for (String name : column(results, R.id.textViewProductName)) {
            assertTrue(name, name.contains("Poplin"));
        }

        // Position 13 is the last row; it is scrolled into view before the tap, and the started
        // productId is looked up in the store.
        tapRow(results, 13);
        Intent detail = awaitStarted(ProductDetailInfoActivity.class);
        assertTrue(store().products.get(Integer.parseInt(detail.getStringExtra("productId"))).name.contains("Poplin"));
    }

    /** A failed search shows the error panel; the next search answered shows its results. */
    @Test
    public void aSearchAfterAFailedOneShowsItsResults() throws Exception {
        Product_Search search = openSearch();
        AutoCompleteTextView keyword = view(search, R.id.myEditText);
        keyword.setText("trim");
        // Stopping the stub API makes the search fail; the finally restarts it even if the panel
        // never shows, so the rest of the run has a server.
        api.stop();
        try {
            click(view(search, R.id.img_search));
            await("the error panel", () -> showing(search, R.id.relativeLayoutNoInterNetConnection));
        } finally {
            startApi();
        }
        // Searching trim again after the restart gives 3 results and swaps the error panel for the
        // list.
        click(view(search, R.id.img_search));
        RecyclerView results = view(search, R.id.recyclerViewProductList);
        await("results", () -> count(results) == 3);
        assertTrue(showing(search, R.id.relativeLayoutProductList));
        assertTrue(!showing(search, R.id.relativeLayoutNoInterNetConnection));
    }

    /** J16: searching with no keyword only asks for one. */
    @Test
    public void emptyKeywordIsRefused() {
        Product_Search search = openSearch();
        AutoCompleteTextView keyword = view(search, R.id.myEditText);
        // Spaces alone count as no keyword, so the search is refused and the list stays empty.
        keyword.setText("   ");
        click(view(search, R.id.img_search));
        assertEquals("Enter the keyword your are looking for!", latestToast());
        assertEquals(0, count(view(search, R.id.recyclerViewProductList)));
    }
}
