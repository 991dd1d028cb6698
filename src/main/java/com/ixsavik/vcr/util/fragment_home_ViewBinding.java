/*
 * Binds fragment_home's view fields to views in an inflated layout, wires the refresh button to
 * target.refreshOnClick, and undoes both in unbind. The constructor fills each field with
 * Utils.findRequiredViewAsType, which finds the view by id and casts it to the given class. It
 * fails if the id is missing or the type does not match. The button is kept in view2131296346 so
 * that unbind can detach its listener later. unbind may run only once per binding.
 */
package com.ixsavik.vcr.util;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsavik.vcr.R;
import com.ixsavik.vcr.widget.TextViewPlus;
import com.smarteist.autoimageslider.SliderView;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionButton;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionLayout;

public class fragment_home_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields get filled. unbind sets it to null, and a null value marks the
   * binding as cleared.
   */
  private fragment_home target;

  /**
   * Holds the refresh button only so unbind can remove the listener it was given.
   */
  private View view2131296346;

  public fragment_home_ViewBinding(final fragment_home target, View source) {
    this.target = target;

    View view;
    target.mSliderLayout = Utils.findRequiredViewAsType(source, R.id.slider, "field 'mSliderLayout'", SliderView.class);
    target.relativeLayoutNoInterNetConnection = Utils.findRequiredViewAsType(source, R.id.relativeLayoutNoInterNetConnection, "field 'relativeLayoutNoInterNetConnection'", RelativeLayout.class);
    target.relativeLayoutMain = Utils.findRequiredViewAsType(source, R.id.relativeLayoutMain, "field 'relativeLayoutMain'", LinearLayout.class);
    target.progressBarNoInternetConnection = Utils.findRequiredViewAsType(source, R.id.progressBarNoInternetConnection, "field 'progressBarNoInternetConnection'", ProgressBar.class);
    target.textViewErrorMessage = Utils.findRequiredViewAsType(source, R.id.textViewErrorMessage, "field 'textViewErrorMessage'", TextViewPlus.class);
    target.recyclerViewCategoryList = Utils.findRequiredViewAsType(source, R.id.recyclerViewCategoryList, "field 'recyclerViewCategoryList'", RecyclerView.class);
    target.rapidFloatingActionLayout = Utils.findRequiredViewAsType(source, R.id.rapidFloatingActionLayout, "field 'rapidFloatingActionLayout'", RapidFloatingActionLayout.class);
    target.rapidFloatingActionButton = Utils.findRequiredViewAsType(source, R.id.rapidFloatingActionButton, "field 'rapidFloatingActionButton'", RapidFloatingActionButton.class);
    // Only findRequiredView is needed here, since the button is not stored in a typed field. The
    // string is used in the failure message if the id is absent.
    view = Utils.findRequiredView(source, R.id.buttonRefresh, "method 'refreshOnClick'");
    view2131296346 = view;
    // The debouncing listener filters out rapid repeated clicks, so a quick double tap triggers
    // refreshOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    fragment_home target = this.target;
    // A second unbind call lands here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding counts as released even while the rest
    // of the teardown runs.
    this.target = null;

    target.mSliderLayout = null;
    target.relativeLayoutNoInterNetConnection = null;
    target.relativeLayoutMain = null;
    target.progressBarNoInternetConnection = null;
    target.textViewErrorMessage = null;
    target.recyclerViewCategoryList = null;
    target.rapidFloatingActionLayout = null;
    target.rapidFloatingActionButton = null;

    // Removing the listener drops the anonymous class, which holds the fragment through its
    // captured target.
    view2131296346.setOnClickListener(null);
    view2131296346 = null;
  }
}
