/*
 * Robolectric tests of the filter screen. The product list's filter button starts it for a result.
 * A group is picked from the groups list, values are ticked in the values panel, the range bar's
 * pins are moved, and Apply finishes the screen; the test then hands its result to the main
 * activity itself with receiveResult. The first test checks that the list narrows, that Clear
 * restores it, and that a fresh list from the drawer ignores an earlier price range. The second
 * launches the screen with a parsed filter model and checks what Apply and Clear write to
 * UserPreferenceData and to the result intent.
 */
package com.ixsavik.vcr;

import static com.ixsavik.vcr.CatalogueTest.awaitProducts;
import static com.ixsavik.vcr.CatalogueTest.openMain;
import static com.ixsavik.vcr.Screens.column;
import static com.ixsavik.vcr.Screens.count;
import static com.ixsavik.vcr.Screens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.appyvet.rangebar.RangeBar;
import com.ixsavik.vcr.modal.ProductDataModel;
import com.ixsavik.vcr.util.UserPreferenceData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

public class FilterTest extends ShopTestBase {

    /** Opens the filter screen from the product list's filter button, as the list starts it. */
    static Filters_activity openFilters(activity_side_menu main, Intent[] started) {
        // Robolectric records a started activity rather than running it, so the intent is taken
        // from the shadow and launched by hand, carrying the list's own extras to the screen.
        click(view(main, R.id.top_left));
        // Stored in the caller's one-slot array because receiveResult later needs this same
        // request intent to route the result back to it.
        started[0] = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Filters_activity.class.getName(), started[0].getComponent().getClassName());
        return launch(Filters_activity.class, started[0]);
    }

    /** Ticks the value box named name in the values panel. */
    static void tick(Filters_activity filters, String name) {
        RecyclerView values = view(filters, R.id.rv_filters);
        // Runs pending main-looper work so the panel holds the current group's rows before its
        // children are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Only laid-out children are searched, so a value scrolled out of view is not found here.
        for (int i = 0; i < values.getChildCount(); i++) {
            CheckBox box = values.getChildAt(i).findViewById(R.id.checkbox);
            if (box.getText().toString().equals(name)) {
                box.performClick();
                return;
            }
        }
        // No visible box carries exactly that text.
        throw new AssertionError("no value " + name);
    }

    /**
     * Picks a group by its position in the groups list, which changes the values panel; positions
     * follow the filter data's order (in the second test 0 is Brands, 1 Colour, 2 Width).
     */
    static void group(Filters_activity filters, int position) {
        tapRow(view(filters, R.id.rv_filter_groups), position);
    }

    /** J15: filters by brand, colours and price range reload the list with them; clear brings all back. */
    @Test
    public void filtersNarrowTheListAndClearRestoresIt() {
        activity_side_menu main = openMain();
        // Drawer item 2 opens the product list that carries the filter button; the same item is
        // used later to open it afresh.
        drawer(main, 2);
        RecyclerView products = awaitProducts(main);
        Intent[] started = new Intent[1];
        Filters_activity filters = openFilters(main, started);
        assertTrue(shows(filters, "Brands"));
        assertTrue(shows(filters, "Colour"));
        // With no filter yet, the labels show the full range, 0 to 500.
        assertTrue(shows(filters, "Min Price : 0"));
        assertTrue(shows(filters, "Max Price : 500"));

        tick(filters, "Riverside Mills");
        group(filters, 1);
        tick(filters, "White");
        tick(filters, "Blue");
        RangeBar range = view(filters, R.id.rangebar);
        // Pin indices 0 and 4 read as Max 400, so in this data each index is a step of 100 above
        // 0.
        range.setRangePinsByIndices(0, 4);
        assertTrue(shows(filters, "Max Price : 400"));
        click(view(filters, R.id.btn_apply));
        assertTrue(filters.isFinishing());
        // The finished screen's result is delivered by hand, with the intent captured when it was
        // opened.
        shadowOf(main).receiveResult(started[0], Activity.RESULT_OK, shadowOf(filters).getResultIntent());

        // One brand with two colours leaves five products; names are compared as a set, so row
        // order does not matter.
        await("filtered list", () -> count(products) == 5);
        assertEquals(Set.of("White Poplin 1", "White Crepe 1", "Blue Satin 2", "Blue Carded Yarn 2", "Blue Trim 2"),
                new HashSet<>(column(products, R.id.textViewItemName)));
        // The toast reads shown count over total count.
        assertEquals("Products 5 / 5", latestToast());

        // Clear, then apply: the whole list again.
        filters = openFilters(main, started);
        click(view(filters, R.id.btn_clear));
        click(view(filters, R.id.btn_apply));
        shadowOf(main).receiveResult(started[0], Activity.RESULT_OK, shadowOf(filters).getResultIntent());
        // 10 of 38 means the first page of the whole list is back.
        await("unfiltered list", () -> "Products 10 / 38".equals(latestToast()));
        assertEquals(10, count(products));

        // A price range stays with its list: back home and into New Arrivals again, all are there.
        filters = openFilters(main, started);
        ((RangeBar) view(filters, R.id.rangebar)).setRangePinsByIndices(0, 1);
        // Pins 0 and 1 limit the price to 0 to 100, which leaves six products.
        click(view(filters, R.id.btn_apply));
        shadowOf(main).receiveResult(started[0], Activity.RESULT_OK, shadowOf(filters).getResultIntent());
        await("list up to 100", () -> "Products 6 / 6".equals(latestToast()));
        // Going back and reopening from the drawer builds a new list; 10 / 38 shows the earlier
        // range was not applied to it.
        main.onBackPressed();
        drawer(main, 2);
        RecyclerView again = awaitProducts(main);
        assertEquals("Products 10 / 38", latestToast());
        assertEquals(10, count(again));
    }

    /**
     * Apply builds the criteria from the ticked boxes and the range pins: brands apart from the
     * other groups, each joined with ","; an unticked box leaves, a rebound one stays; clear
     * empties both and puts the pins back at the ends; Up leaves without a result.
     */
    @Test
    public void appliedCriteriaComeFromTheTickedValuesAndThePriceRange() {
        // Three groups parsed with Gson: Brands (ids 1, 3), Colour (101, 102) and Width (201). The
        // distinct ids let the asserted strings show which boxes were counted.
        ProductDataModel model = new com.google.gson.Gson().fromJson("{\"Filter\":["
                + "{\"main_id\":0,\"main_name\":\"Brands\",\"Childs\":[{\"child_id\":1,\"child_name\":\"Northloom\"},{\"child_id\":3,\"child_name\":\"Sunthread\"}]},"
                + "{\"main_id\":1,\"main_name\":\"Colour\",\"Childs\":[{\"child_id\":101,\"child_name\":\"White\"},{\"child_id\":102,\"child_name\":\"Blue\"}]},"
                + "{\"main_id\":2,\"main_name\":\"Width\",\"Childs\":[{\"child_id\":201,\"child_name\":\"44 inch\"}]}]}",
                ProductDataModel.class);
        // Price bounds 100 to 600 with a difference of 50; the extra key is spelled prodcutFilter
        // as written.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Filters_activity.class)
                .putExtra("categoryId", "1").putExtra("prodcutFilter", model.getFilter())
                .putExtra("ShowProductCount", "true")
                .putExtra("minPrice", 100).putExtra("maxPrice", 600).putExtra("rangeDiff", 50);
        Filters_activity filters = launch(Filters_activity.class, intent);
        tick(filters, "Northloom");
        tick(filters, "Sunthread");
        group(filters, 1);
        tick(filters, "White");
        tick(filters, "Blue");
        // Ticking White a second time unticks it, so of the colours only Blue (102) should reach
        // the criteria.
        tick(filters, "White");
        // A value row bound again (scrolled off and back) keeps its box and its id.
        ((RecyclerView) view(filters, R.id.rv_filters)).getAdapter().notifyDataSetChanged();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Switching to Width must keep the Colour ticks.
        group(filters, 2);
        tick(filters, "44 inch");
        ((RangeBar) view(filters, R.id.rangebar)).setRangePinsByIndices(2, 7);
        click(view(filters, R.id.btn_apply));

        UserPreferenceData prefs = UserPreferenceData.getInstance();
        // Non-brand ids from all groups are joined with commas; brand ids go separately into
        // getBrands.
        assertEquals("102,201", prefs.get_FilterCriteria());
        assertEquals("1,3", prefs.getBrands());
        assertEquals("200", prefs.get_MinPrice());
        assertEquals("450", prefs.get_MaxPrice());
        assertEquals("", prefs.get_FilterDescription());
        assertEquals(Activity.RESULT_OK, shadowOf(filters).getResultCode());
        // The result intent's "key" extra carries the same criteria string as the preference.
        assertEquals("102,201", shadowOf(filters).getResultIntent().getStringExtra("key"));

        // Opened again: the ticks are kept; clear and apply leave no criteria and the full range.
        filters = launch(Filters_activity.class, intent);
        group(filters, 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView values = view(filters, R.id.rv_filters);
        // Child 1 of the Colour group is Blue, still ticked.
        assertTrue(((CheckBox) values.getChildAt(1).findViewById(R.id.checkbox)).isChecked());
        ((RangeBar) view(filters, R.id.rangebar)).setRangePinsByIndices(2, 7);
        click(view(filters, R.id.btn_clear));
        // Clear already writes "0" to the minimum, before any Apply.
        assertEquals("0", prefs.get_MinPrice());
        assertTrue(shows(filters, "Min Price : 100"));
        assertTrue(shows(filters, "Max Price : 600"));
        // Apply after Clear stores the bounds from the intent, 100 and 600, with empty criteria
        // and brands.
        click(view(filters, R.id.btn_apply));
        assertEquals("", prefs.get_FilterCriteria());
        assertEquals("", prefs.getBrands());
        assertEquals("100", prefs.get_MinPrice());
        assertEquals("600", prefs.get_MaxPrice());

        // Up leaves without a result.
        filters = launch(Filters_activity.class, intent);
        // The Up button finishes the screen with RESULT_CANCELED and no result intent.
        shadowOf(filters).clickMenuItem(android.R.id.home);
        assertTrue(filters.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(filters).getResultCode());
    }
}
