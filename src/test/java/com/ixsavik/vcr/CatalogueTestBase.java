package com.ixsavik.vcr;

import com.ixsavik.vcr.util.UserPreferenceData;

import org.junit.Before;

import java.lang.reflect.Field;

/**
 * ShopTestBase for the catalogue tests, which tap ButterKnife-bound views. ButterKnife lets one
 * tap through per frame: a static flag that a post to the main looper sets again. A test that
 * ends right after such a tap leaves the flag down and its post dropped with that test's looper,
 * so every later ButterKnife tap would be ignored; each test starts with it up. The saved filter
 * (criteria, brands, price range) outlives sign-out and, as UserPreferenceData is a static
 * singleton, the test too; each test starts with none, as a fresh install does.
 */
public abstract class CatalogueTestBase extends ShopTestBase {

    @Before
    public void tapsAllowedNoFilterSaved() throws Exception {
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        UserPreferenceData prefs = UserPreferenceData.getInstance();
        prefs.set_FilterCriteria("");
        prefs.setBrands("");
        prefs.set_MinPrice("");
        prefs.set_MaxPrice("");
    }
}
