/*
 * Checks when the helper started by Calbedor.with(list, callbacks).start() calls back onLoadMore
 * on a real RecyclerView. list() builds a 400 px list of 50 rows of 100 px each, so exactly four
 * rows are on screen at a time. Pages counts the calls and lets the test set the loading and
 * all-loaded answers. scroll() moves the list and then idles the main looper, so the helper's
 * reaction is in place before each assertion. The test walks toward the end, scrolls back, steps
 * through each blocking state and finally expects a start with a zero offset to be refused.
 */
package com.ixsavik.vcr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.Calbedor;
import com.calbedor.CalbedorCallbacks;
import com.calbedor.attachers.BaseAttacher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalbedorTest {

    /** A list of 50 rows, 100 px each, on screen. */
    static RecyclerView list() {
        // setup() takes the activity through create, start and resume, so the list can be attached
        // and laid out.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                // A fixed 100 px per row maps scroll distance straight to rows: each 100 px moves
                // the first visible row by one.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                // With 50 rows the last position is 49, and the offset of 5 is measured against
                // it.
                return 50;
            }
        });
        // A 400 px list of 100 px rows shows four rows, so after scrolling N px the visible rows
        // are N/100 to N/100 + 3.
        activity.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400));
        // Runs the pending layout so that rows exist before the first scroll.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /**
     * Counts onLoadMore calls; loading and all are flipped by the test to make the helper hold
     * back.
     */
    static class Pages implements CalbedorCallbacks {
        int loads;
        boolean loading, all;

        @Override
        public void onLoadMore() {
            loads++;
        }

        @Override
        public boolean isLoading() {
            return loading;
        }

        @Override
        public boolean hasLoadedAllItems() {
            return all;
        }
    }

    static void scroll(RecyclerView list, int dy) {
        list.scrollBy(0, dy);
        // Lets whatever the scroll posted to the main looper run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadsMoreOnlyScrollingTowardTheEndWithinTheOffset() {
        RecyclerView list = list();
        Pages pages = new Pages();
        // start() attaches the helper to the list, and the returned attacher is kept so the offset
        // and the enabled switch can be changed afterwards.
        BaseAttacher attacher = Calbedor.with(list, pages).start();
        attacher.setLoadMoreOffset(5);

        // Far from the end: rows 0..3 of 50, nothing asked for.
        scroll(list, 100);
        scroll(list, 100);
        assertEquals(0, pages.loads);
        // Rows 40..43: the last visible row is still more than 5 from the end.
        scroll(list, 3800);
        assertEquals(0, pages.loads);
        // Rows 42..45 and on: within 5 of the end, scrolling down asks on each step.
        scroll(list, 200);
        scroll(list, 100);
        assertEquals(2, pages.loads);
        // Scrolling back up asks for nothing.
        scroll(list, -100);
        assertEquals(2, pages.loads);
        // Not while a page is loading, nor once everything is loaded, nor when switched off.
        pages.loading = true;
        scroll(list, 100);
        pages.loading = false;
        pages.all = true;
        scroll(list, 100);
        pages.all = false;
        attacher.setLoadMoreEnabled(false);
        scroll(list, 100);
        assertEquals(2, pages.loads);
        attacher.setLoadMoreEnabled(true);
        // Up to this point the steps reach 4600 px, the full 5000 - 400 range with row 49 at the
        // bottom, so this scroll still moves and asks again.
        scroll(list, 100);
        assertEquals(3, pages.loads);

        try {
            // A second helper on the same list gets offset 0; start() must throw
            // IllegalStateException, and reaching fail means the offset was accepted.
            BaseAttacher bad = Calbedor.with(list, pages);
            bad.setLoadMoreOffset(0);
            bad.start();
            fail("an offset of 0 is refused");
        } catch (IllegalStateException expected) {
        }
    }
}
