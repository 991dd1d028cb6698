// Stand-in for com.smarteist.autoimageslider.SliderAnimations (auto image slider), which no registry
// serves: how pages move when the slider changes page.
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    /** Pages slide side by side, unchanged. */
    SIMPLETRANSFORMATION
}
