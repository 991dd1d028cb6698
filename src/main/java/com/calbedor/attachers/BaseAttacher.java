package com.calbedor.attachers;

import com.calbedor.CalbedorCallbacks;
import com.calbedor.ScrollDirection;

/**
 * Holds the paging state of one list view; subclasses hook the view's scroll events in
 * {@link #init()} and call {@link CalbedorCallbacks#onLoadMore()} as the list nears its end.
 */
public abstract class BaseAttacher<AdapterView, OnScrollListener> {

    AdapterView mAdapterView;
    /**
     * Another scroll listener of the caller's, forwarded every event; none by default.
     */
    OnScrollListener mOnScrollListener;
    CalbedorCallbacks mCalbedorCallbacks;
    boolean mIsLoadMoreEnabled;
    /**
     * How many items before the end loading starts.
     */
    int mLoadMoreOffset = 2;
    ScrollDirection mCurScrollingDirection;
    int mPrevFirstVisibleItem;

    /**
     * Stores the view and callbacks only; the scroll hook is set up by {@link #start()}, after the
     * subclass has finished constructing.
     */
    public BaseAttacher(AdapterView adapterView, CalbedorCallbacks calbedorCallbacks) {
        mAdapterView = adapterView;
        mCalbedorCallbacks = calbedorCallbacks;
    }

    /**
     * Enables loading more and hooks the view's scroll events.
     */
    public BaseAttacher start() {
        if (mAdapterView == null)
            throw new IllegalStateException("No view to attach to");
        if (mCalbedorCallbacks == null)
            throw new IllegalStateException("No CalbedorCallbacks given");
        if (mLoadMoreOffset <= 0)
            throw new IllegalStateException("Load-more offset must be positive");
        mIsLoadMoreEnabled = true;
        init();
        return this;
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        mIsLoadMoreEnabled = loadMoreEnabled;
    }

    public void setLoadMoreOffset(int loadMoreOffset) {
        mLoadMoreOffset = loadMoreOffset;
    }

    protected abstract void init();
}
