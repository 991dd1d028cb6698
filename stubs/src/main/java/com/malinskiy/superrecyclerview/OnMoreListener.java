// Stand-in for com.malinskiy.superrecyclerview.OnMoreListener, whose served build takes pre-AndroidX
// types: told when a SuperRecyclerView's list scrolls near its end.
package com.malinskiy.superrecyclerview;

public interface OnMoreListener {

    /**
     * @param overallItemsCount        items the list holds now
     * @param itemsBeforeMore          how near the end the last visible item had to come
     * @param maxLastVisiblePosition   position of the last visible item
     */
    void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition);
}
