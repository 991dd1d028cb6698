/*
 * Binds four views of the product-detail screen to fields of its activity and clears them again on
 * unbind. The one-argument constructor searches the window's decor view; the two-argument one
 * searches any given root.
 */
package com.ixsavik.vcr;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class activity_detail_product_ViewBinding implements Unbinder {
    private activity_detail_product target;

    public activity_detail_product_ViewBinding(activity_detail_product target) {
        // The decor view is the root of the whole window, so every view set by setContentView can
        // be found under it.
        this(target, target.getWindow().getDecorView());
    }

    public activity_detail_product_ViewBinding(activity_detail_product target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of another type throws at once, so the
        // layout must hold all four.
        target.toolbarProductDetails = Utils.findRequiredViewAsType(source, R.id.toolbarProductDetails, "field 'toolbarProductDetails'", Toolbar.class);
        target.viewPagerProductDetails = Utils.findRequiredViewAsType(source, R.id.viewPagerProductDetails, "field 'viewPagerProductDetails'", ViewPager.class);
        target.relativeLayoutMain = Utils.findRequiredViewAsType(source, R.id.relativeLayoutMain, "field 'relativeLayoutMain'", RelativeLayout.class);
        target.swipeToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeToRefreshLayout, "field 'swipeToRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        activity_detail_product target = this.target;
        // The check makes unbind single-use; a second call throws instead of quietly nulling
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarProductDetails = null;
        target.viewPagerProductDetails = null;
        target.relativeLayoutMain = null;
        target.swipeToRefreshLayout = null;
    }
}
