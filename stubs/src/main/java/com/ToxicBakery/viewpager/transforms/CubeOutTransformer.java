// Stand-in for com.ToxicBakery.viewpager.transforms.CubeOutTransformer, whose served builds take the
// pre-AndroidX ViewPager: turns pages as the outer faces of a cube, on the androidx ViewPager.
package com.ToxicBakery.viewpager.transforms;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CubeOutTransformer implements ViewPager.PageTransformer {

    /**
     * position is -1 for the page just left of centre, 0 centred, 1 just right. Each page turns
     * about the edge it shares with the centred one, up to a quarter turn.
     */
    @Override
    public void transformPage(View page, float position) {
        page.setPivotX(position < 0f ? page.getWidth() : 0f);
        page.setPivotY(page.getHeight() * 0.5f);
        page.setRotationY(90f * position);
    }
}
