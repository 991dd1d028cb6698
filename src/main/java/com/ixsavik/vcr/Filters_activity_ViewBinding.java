/*
 * Connects a Filters_activity to its layout: the constructor looks up each list, the slider and
 * both price labels by id into the activity's fields and routes the Clear and Apply buttons to its
 * click methods. unbind undoes this once, nulling those fields and detaching both listeners.
 */
package com.ixsavik.vcr;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appyvet.rangebar.RangeBar;

public class Filters_activity_ViewBinding implements Unbinder {
  private Filters_activity target;

  /**
   * The button views are kept so that unbind can detach their listeners.
   */
  private View view7f090051;

  private View view7f090050;

  public Filters_activity_ViewBinding(Filters_activity target) {
    // With only the activity given, views are looked up in its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public Filters_activity_ViewBinding(final Filters_activity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.rv_filter_groups = Utils.findRequiredViewAsType(source, R.id.rv_filter_groups, "field 'rv_filter_groups'", RecyclerView.class);
    target.rv_filters = Utils.findRequiredViewAsType(source, R.id.rv_filters, "field 'rv_filters'", RecyclerView.class);
    target.rangebar = Utils.findRequiredViewAsType(source, R.id.rangebar, "field 'rangebar'", RangeBar.class);
    target.MinPrice = Utils.findRequiredViewAsType(source, R.id.MinPrice, "field 'MinPrice'", TextView.class);
    target.MaxPrice = Utils.findRequiredViewAsType(source, R.id.MaxPrice, "field 'MaxPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_clear, "method 'btn_clearOnClick'");
    view7f090051 = view;
    // DebouncingOnClickListener ignores clicks that follow another too quickly, so one tap runs
    // btn_clearOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_clearOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_apply, "method 'btn_applyOnClick'");
    view7f090050 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_applyOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    Filters_activity target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_filter_groups = null;
    target.rv_filters = null;
    target.rangebar = null;
    target.MinPrice = null;
    target.MaxPrice = null;

    view7f090051.setOnClickListener(null);
    view7f090051 = null;
    view7f090050.setOnClickListener(null);
    view7f090050 = null;
  }
}
