/*
 * Wires the views of the Product_Search activity into its fields and clears them again. The
 * one-argument constructor searches the activity window's decor view, so the content layout must
 * already be set when it runs. The two-argument constructor finds each of the 24 views by id and
 * assigns it to its matching field. unbind nulls the same fields once and rejects a second call.
 */
package com.ixsavik.vcr;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsavik.vcr.widget.TextViewPlus;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class Product_Search_ViewBinding implements Unbinder {
  private Product_Search target;

  public Product_Search_ViewBinding(Product_Search target) {
    // The decor view is the root of the whole window, so views anywhere in the activity's content
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public Product_Search_ViewBinding(Product_Search target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view has another class. A layout change that drops or retypes one of these views therefore
    // fails at bind time rather than later.
    target.imageViewFilter = Utils.findRequiredViewAsType(source, R.id.imageViewFilter, "field 'imageViewFilter'", ImageView.class);
    target.textViewFilterLable = Utils.findRequiredViewAsType(source, R.id.textView_filter_lable, "field 'textViewFilterLable'", TextViewPlus.class);
    target.topLeft = Utils.findRequiredViewAsType(source, R.id.top_left, "field 'topLeft'", RelativeLayout.class);
    target.imageViewSorting = Utils.findRequiredViewAsType(source, R.id.imageViewSorting, "field 'imageViewSorting'", ImageView.class);
    target.textViewSortLable = Utils.findRequiredViewAsType(source, R.id.textView_sort_lable, "field 'textViewSortLable'", TextViewPlus.class);
    target.textViewSortDec = Utils.findRequiredViewAsType(source, R.id.textView_sort_dec, "field 'textViewSortDec'", TextViewPlus.class);
    target.topRight = Utils.findRequiredViewAsType(source, R.id.top_right, "field 'topRight'", RelativeLayout.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", LinearLayout.class);
    // separator is fetched without a type check and stays a plain View, so any view class works
    // for this id.
    target.separator = Utils.findRequiredView(source, R.id.separator, "field 'separator'");
    target.imageViewWifiIcon = Utils.findRequiredViewAsType(source, R.id.imageViewWifiIcon, "field 'imageViewWifiIcon'", ImageView.class);
    target.buttonRefresh = Utils.findRequiredViewAsType(source, R.id.buttonRefresh, "field 'buttonRefresh'", Button.class);
    target.relativeLayoutMain = Utils.findRequiredViewAsType(source, R.id.relativeLayoutMain, "field 'relativeLayoutMain'", RelativeLayout.class);
    // Bound as a RelativeLayout, so the view with this id must be a RelativeLayout or a subclass
    // of it.
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.mCoordinatorLayout, "field 'mCoordinatorLayout'", RelativeLayout.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    target.imgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'imgSearch'", ImageView.class);
    // The resource id and the field name differ here; the id is what must exist in the layout.
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.myEditText, "field 'mEditText'", AppCompatAutoCompleteTextView.class);
    target.textViewNoProductAvailable = Utils.findRequiredViewAsType(source, R.id.textViewNoProductAvailable, "field 'textViewNoProductAvailable'", TextView.class);
    target.textViewErrorMessage = Utils.findRequiredViewAsType(source, R.id.textViewErrorMessage, "field 'textViewErrorMessage'", TextView.class);
    target.relativeLayoutProductList = Utils.findRequiredViewAsType(source, R.id.relativeLayoutProductList, "field 'relativeLayoutProductList'", RelativeLayout.class);
    target.relativeLayoutNoInterNetConnection = Utils.findRequiredViewAsType(source, R.id.relativeLayoutNoInterNetConnection, "field 'relativeLayoutNoInterNetConnection'", RelativeLayout.class);
    target.mProgressBarLoadMore = Utils.findRequiredViewAsType(source, R.id.mProgressBarLoadMore, "field 'mProgressBarLoadMore'", ProgressBar.class);
    target.recyclerViewProductList = Utils.findRequiredViewAsType(source, R.id.recyclerViewProductList, "field 'recyclerViewProductList'", RecyclerView.class);
    // The view with this id must be a Material Components FloatingActionButton.
    target.floatingActionButton = Utils.findRequiredViewAsType(source, R.id.floatingActionButton, "field 'floatingActionButton'", FloatingActionButton.class);
    target.textView_filter_dec = Utils.findRequiredViewAsType(source, R.id.textView_filter_dec, "field 'textView_filter_dec'", TextViewPlus.class);
  }

  @Override
  public void unbind() {
    Product_Search target = this.target;
    // Clearing target first makes any later unbind fail here rather than null the fields a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each reference lets the activity's views be released after teardown; any code
    // reading these fields afterwards gets null.
    target.imageViewFilter = null;
    target.textViewFilterLable = null;
    target.topLeft = null;
    target.imageViewSorting = null;
    target.textViewSortLable = null;
    target.textViewSortDec = null;
    target.topRight = null;
    target.rlTop = null;
    target.separator = null;
    target.imageViewWifiIcon = null;
    target.buttonRefresh = null;
    target.relativeLayoutMain = null;
    target.mCoordinatorLayout = null;
    target.imgClose = null;
    target.imgSearch = null;
    target.mEditText = null;
    target.textViewNoProductAvailable = null;
    target.textViewErrorMessage = null;
    target.relativeLayoutProductList = null;
    target.relativeLayoutNoInterNetConnection = null;
    target.mProgressBarLoadMore = null;
    target.recyclerViewProductList = null;
    target.floatingActionButton = null;
    target.textView_filter_dec = null;
  }
}
