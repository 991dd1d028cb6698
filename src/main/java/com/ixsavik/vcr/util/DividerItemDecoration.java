/*
 * Draws a divider drawable between neighbouring items of a RecyclerView laid out by a
 * LinearLayoutManager. getItemOffsets reserves a gap the size of the divider before each item
 * after the first. onDrawOver then paints the divider into that gap, in the vertical or horizontal
 * branch that getOrientation picks. Both steps are skipped when no divider drawable is set.
 */
package com.ixsavik.vcr.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;

    public DividerItemDecoration(Context context, AttributeSet attrs) {
        // Reads the theme's listDivider drawable, which is null when the theme defines none; then
        // the decoration adds no space and draws nothing. recycle hands the TypedArray back for
        // reuse, so it must come after the read.
        final TypedArray styledAttributes = context.obtainStyledAttributes(attrs,
                new int[]{android.R.attr.listDivider});
        mDivider = styledAttributes.getDrawable(0);
        styledAttributes.recycle();
    }

    public DividerItemDecoration(Drawable divider) {
        mDivider = divider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        if (mDivider == null) return;

        // Position 0 and -1 (a view with no adapter position) get no gap.
        if (parent.getChildPosition(view) <1) return;

        if (getOrientation(parent) == LinearLayoutManager.VERTICAL) {
            outRect.top = mDivider.getIntrinsicHeight();
        } else {
            outRect.left = mDivider.getIntrinsicWidth();
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent) {
        if (mDivider == null) {
            super.onDrawOver(c, parent);
            return;
        }

        int left = 0, right = 0, top = 0, bottom = 0, size;
        int orientation = getOrientation(parent);
        int childCount = parent.getChildCount();

        if (orientation == LinearLayoutManager.VERTICAL) {
            size = mDivider.getIntrinsicHeight();
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            // Starts at child index 1, so the first visible child gets no divider above it;
            // dividers span the padded width of the list.
            for (int i = 1; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The divider ends at the child's top margin, so it lands in the offset that
                // getItemOffsets reserved.
                top = child.getTop() - params.topMargin - size;
                // For example, a child with top 200, top margin 8 and a 2-pixel divider gets
                // bounds from 190 to 192.
                bottom = top+size;
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        } else {
            size = mDivider.getIntrinsicWidth();
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            for (int i = 1; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Mirrors the vertical case: the divider ends at the child's left margin and spans
                // the padded height.
                left = child.getLeft() - params.leftMargin - size;
                right = left + size;
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }

    private int getOrientation(RecyclerView parent) {
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
            return layoutManager.getOrientation();
        } else {
            // Any other layout manager, including none, throws here whenever a divider is set.
            throw new IllegalStateException("DividerItemDecoration can only be used with a LinearLayoutManager.");
        }
    }
}
