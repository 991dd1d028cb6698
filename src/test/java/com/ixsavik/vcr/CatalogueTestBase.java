package com.ixsavik.vcr;

import com.ixsavik.vcr.util.UserPreferenceData;

import org.junit.Before;

/**
 * ShopTestBase for the catalogue tests. The saved filter (criteria, brands, price range) outlives
 * sign-out and, as UserPreferenceData is a static singleton, the test too; each test starts with
 * none, as a fresh install does.
 */
public abstract class CatalogueTestBase extends ShopTestBase {

    @Before
    public void noFilterSaved() {
        UserPreferenceData prefs = UserPreferenceData.getInstance();
        prefs.set_FilterCriteria("");
        prefs.setBrands("");
        prefs.set_MinPrice("");
        prefs.set_MaxPrice("");
    }
}
