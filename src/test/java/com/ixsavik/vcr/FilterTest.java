package com.ixsavik.vcr;

import static com.ixsavik.vcr.CatalogueTest.awaitProducts;
import static com.ixsavik.vcr.CatalogueTest.drawer;
import static com.ixsavik.vcr.CatalogueTest.openMain;
import static com.ixsavik.vcr.Screens.column;
import static com.ixsavik.vcr.Screens.count;
import static com.ixsavik.vcr.Screens.tap;
import static com.ixsavik.vcr.Screens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.appyvet.rangebar.RangeBar;
import com.ixsavik.vcr.util.UserPreferenceData;

import org.junit.Test;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FilterTest extends ShopTestBase {

    /** Opens the filter screen from the product list's filter button, as the list starts it. */
    static Filters_activity openFilters(activity_side_menu main, Intent[] started) {
        tap(view(main, R.id.top_left));
        started[0] = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Filters_activity.class.getName(), started[0].getComponent().getClassName());
        return launch(Filters_activity.class, started[0]);
    }

    /** Ticks the value box named name in the values panel. */
    static void tick(Filters_activity filters, String name) {
        RecyclerView values = view(filters, R.id.rv_filters);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (int i = 0; i < values.getChildCount(); i++) {
            CheckBox box = values.getChildAt(i).findViewById(R.id.checkbox);
            if (box.getText().toString().equals(name)) {
                box.performClick();
                return;
            }
        }
        throw new AssertionError("no value " + name);
    }

    static void group(Filters_activity filters, int position) {
        tapRow(view(filters, R.id.rv_filter_groups), position);
    }

    /** J15: filters by brand, colours and price range reload the list with them; clear brings all back. */
    @Test
    public void filtersNarrowTheListAndClearRestoresIt() {
        activity_side_menu main = openMain();
        drawer(main, 2);
        RecyclerView products = awaitProducts(main);
        Intent[] started = new Intent[1];
        Filters_activity filters = openFilters(main, started);
        assertTrue(shows(filters, "Brands"));
        assertTrue(shows(filters, "Colour"));
        assertTrue(shows(filters, "Min Price : 0"));
        assertTrue(shows(filters, "Max Price : 500"));

        tick(filters, "Riverside Mills");
        group(filters, 1);
        tick(filters, "White");
        tick(filters, "Blue");
        RangeBar range = view(filters, R.id.rangebar);
        range.setRangePinsByIndices(0, 4);
        assertTrue(shows(filters, "Max Price : 400"));
        tap(view(filters, R.id.btn_apply));
        assertTrue(filters.isFinishing());
        shadowOf(main).receiveResult(started[0], Activity.RESULT_OK, shadowOf(filters).getResultIntent());

        await("filtered list", () -> count(products) == 5);
        assertEquals(Set.of("White Poplin 1", "White Crepe 1", "Blue Satin 2", "Blue Carded Yarn 2", "Blue Trim 2"),
                new HashSet<>(column(products, R.id.textViewItemName)));
        assertEquals("Products 5 / 5", latestToast());

        // Clear, then apply: the whole list again.
        filters = openFilters(main, started);
        tap(view(filters, R.id.btn_clear));
        tap(view(filters, R.id.btn_apply));
        shadowOf(main).receiveResult(started[0], Activity.RESULT_OK, shadowOf(filters).getResultIntent());
        await("unfiltered list", () -> "Products 10 / 38".equals(latestToast()));
        assertEquals(10, count(products));
    }
}
