/*
 * Spreads equal gaps between the cells of a grid with spanCount columns. Each item's column is its
 * adapter position modulo spanCount, which assumes every item fills one cell; includeEdge also
 * pads the outer border.
 */
package com.ixsavik.vcr.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;

    private int spacing;

    private boolean includeEdge;

    public SpaceItemDecoration(int spanCount, int spacing, boolean includeEdge) {

        this.spanCount = spanCount;

        this.spacing = spacing;

        this.includeEdge = includeEdge;

    }

    @Override

    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,

                               RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view); // item position

        int column = position % spanCount; // item column

        if (includeEdge) {

            // With spanCount 3 and spacing 30, the columns get left/right insets of 30/10, 20/20
            // and 10/30, so every inner gap and both outer edges are 30 wide.
            outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)

            outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

            if (position < spanCount) { // top edge

                outRect.top = spacing;}

            outRect.bottom = spacing; // item bottom

        } else {

            // The same grid gives 0/20, 10/10 and 20/0 here, leaving the outer edges bare.
            outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)

            outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)

            if (position >= spanCount) {

                outRect.top = spacing; // item top

            }

        } }}
