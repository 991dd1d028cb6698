package com.calbedor;

/**
 * What a list using {@link Calbedor} tells the attacher, and what the attacher asks of it.
 */
public interface CalbedorCallbacks {

    /**
     * Called when the list nears its end while {@link #isLoading()} and
     * {@link #hasLoadedAllItems()} are both false: start fetching the next page.
     */
    void onLoadMore();

    /**
     * True while a page request is in flight.
     */
    boolean isLoading();

    /**
     * True when there is nothing more to load.
     */
    boolean hasLoadedAllItems();
}
