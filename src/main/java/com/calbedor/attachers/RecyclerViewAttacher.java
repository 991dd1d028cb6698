/*
 * Watches a RecyclerView's scroll events and works out which way the first visible item moved.
 * When the list nears its end while moving toward higher positions, it asks the callbacks for more
 * items. The direction, previous first position, load-more switches and outer listener are
 * inherited fields shared with the listener below. Every event is passed on to that outer listener
 * after the attacher's own work.
 */
package com.calbedor.attachers;

import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.CalbedorCallbacks;
import com.calbedor.ScrollDirection;

/**
 * {@link BaseAttacher} for RecyclerViews.
 */
public class RecyclerViewAttacher extends BaseAttacher<RecyclerView, RecyclerView.OnScrollListener> {
    /**
     * Built from the same RecyclerView in the constructor; it supplies the item count and the
     * first and last visible positions.
     */
    RecyclerViewPositionHelper mRecyclerViewHelper;

    public RecyclerViewAttacher(RecyclerView recyclerView, CalbedorCallbacks calbedorCallbacks) {
        super(recyclerView, calbedorCallbacks);
        mRecyclerViewHelper = RecyclerViewPositionHelper.createHelper(recyclerView);
    }

    @Override
    protected void init() {
        mAdapterView.setOnScrollListener(onScrollListener);
    }

    private final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView view, int scrollState) {
            super.onScrollStateChanged(view, scrollState);

            // Clearing the direction means the next onScrolled only records a baseline position as
            // SAME, so load-more cannot fire on the first scroll event after a state change.
            mCurScrollingDirection = null;

            if (mOnScrollListener != null)
                mOnScrollListener.onScrollStateChanged(view, scrollState);
        }

        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            super.onScrolled(view, dx, dy);

            // detect scrolling direction
            if (mCurScrollingDirection == null) {
                mCurScrollingDirection = ScrollDirection.SAME;
                mPrevFirstVisibleItem = mRecyclerViewHelper.findFirstVisibleItemPosition();
            } else {
                int newFirstVisibleItem = mRecyclerViewHelper.findFirstVisibleItemPosition();
                // A larger first visible position is recorded as UP and a smaller one as DOWN;
                // e.g. moving from 4 to 6 gives UP.
                if (newFirstVisibleItem > mPrevFirstVisibleItem) {
                    mCurScrollingDirection = ScrollDirection.UP;
                }
                else if (newFirstVisibleItem < mPrevFirstVisibleItem) {
                    mCurScrollingDirection = ScrollDirection.DOWN;
                } else {
                    mCurScrollingDirection = ScrollDirection.SAME;
                }
                mPrevFirstVisibleItem = newFirstVisibleItem;
            }

            // load more
            if (mIsLoadMoreEnabled && mCurScrollingDirection == ScrollDirection.UP && !mCalbedorCallbacks.isLoading() && !mCalbedorCallbacks.hasLoadedAllItems()) {
                int totalItemCount = mRecyclerViewHelper.getItemCount();
                int firstVisibleItem = mRecyclerViewHelper.findFirstVisibleItemPosition();
                int lastVisibleItem = mRecyclerViewHelper.findLastVisibleItemPosition();
                int visibleItemCount = Math.abs(lastVisibleItem - firstVisibleItem);
                // visibleItemCount is last minus first, so the left side works out to last minus
                // one; e.g. first 10, last 15, 20 items and an offset of 5 give 14 >= 14, which
                // calls onLoadMore.
                if ((firstVisibleItem + visibleItemCount - 1) >= (totalItemCount - 1 - mLoadMoreOffset)) {
                    mCalbedorCallbacks.onLoadMore();
                }
            }

            if (mOnScrollListener != null)
                mOnScrollListener.onScrolled(view, dx, dy);
        }
    };
}
