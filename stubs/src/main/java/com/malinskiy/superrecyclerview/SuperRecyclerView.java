// Stand-in for com.malinskiy.superrecyclerview.SuperRecyclerView, whose served build takes pre-AndroidX
// types: an androidx RecyclerView with a progress view, an empty view and a load-more hook.
package com.malinskiy.superrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The list, a centred progress spinner shown until an adapter is set, and a small spinner at the
 * bottom while more items are asked for. The empty view is the child the layout puts inside this
 * view; it shows while the adapter has no items.
 */
public class SuperRecyclerView extends FrameLayout {

    private final RecyclerView mRecycler;
    private final ProgressBar mProgress;
    private final ProgressBar mMoreProgress;
    private View mEmptyView;

    private OnMoreListener mOnMoreListener;
    private int mItemLeftMoreAsked;
    private boolean mIsLoadingMore;

    private final RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            onDataChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onDataChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onDataChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onDataChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onDataChanged();
        }
    };

    public SuperRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecycler = new RecyclerView(context);
        mRecycler.setClipToPadding(false);
        addView(mRecycler, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mProgress = new ProgressBar(context);
        addView(mProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));

        mMoreProgress = new ProgressBar(context);
        mMoreProgress.setVisibility(GONE);
        addView(mMoreProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                checkMore();
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mRecycler && child != mProgress && child != mMoreProgress) {
                mEmptyView = child;
                mEmptyView.setVisibility(GONE);
                break;
            }
        }
    }

    public RecyclerView getRecyclerView() {
        return mRecycler;
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        mRecycler.setLayoutManager(manager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        mRecycler.addItemDecoration(itemDecoration);
    }

    /** Swaps in the adapter, hides the progress spinner and shows the empty view if it is empty. */
    public void setAdapter(RecyclerView.Adapter adapter) {
        RecyclerView.Adapter old = mRecycler.getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(mDataObserver);
        }
        mRecycler.setAdapter(adapter);
        mProgress.setVisibility(GONE);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mDataObserver);
        }
        onDataChanged();
    }

    /**
     * listener is told once when the last visible item comes within max items of the end; it is
     * told again only after the adapter's data has changed. A null listener stops the telling.
     */
    public void setupMoreListener(OnMoreListener listener, int max) {
        mOnMoreListener = listener;
        mItemLeftMoreAsked = max;
        mIsLoadingMore = false;
    }

    public void hideMoreProgress() {
        mMoreProgress.setVisibility(GONE);
    }

    private void onDataChanged() {
        mIsLoadingMore = false;
        mMoreProgress.setVisibility(GONE);
        if (mEmptyView != null) {
            RecyclerView.Adapter adapter = mRecycler.getAdapter();
            mEmptyView.setVisibility(adapter != null && adapter.getItemCount() == 0 ? VISIBLE : GONE);
        }
    }

    private void checkMore() {
        RecyclerView.LayoutManager manager = mRecycler.getLayoutManager();
        if (mOnMoreListener == null || mIsLoadingMore || !(manager instanceof LinearLayoutManager)) {
            return;
        }
        int total = manager.getItemCount();
        int lastVisible = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        // An empty list has no end to come near.
        if (total > 0 && total - lastVisible <= mItemLeftMoreAsked) {
            mIsLoadingMore = true;
            mMoreProgress.setVisibility(VISIBLE);
            mOnMoreListener.onMoreAsked(total, mItemLeftMoreAsked, lastVisible);
        }
    }
}
