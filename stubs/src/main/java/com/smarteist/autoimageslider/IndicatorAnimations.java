// Stand-in for com.smarteist.autoimageslider.IndicatorAnimations (auto image slider), which no
// registry serves: how the page indicator moves from dot to dot.
package com.smarteist.autoimageslider;

public enum IndicatorAnimations {
    /** The selected mark stretches to the next dot, then its tail catches up. */
    WORM
}
