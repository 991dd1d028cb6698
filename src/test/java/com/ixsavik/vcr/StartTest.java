/*
 * Checks that the package's launcher intent targets SplashActivity and that the splash hands over
 * to activity_Login once its timer runs out.
 */
package com.ixsavik.vcr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;

public class StartTest extends ShopTestBase {

    @Test
    public void launcherShowsSplashThenSignIn() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        launch(SplashActivity.class, launch);
        // Nothing has started at 2900 ms and sign-in has by 3100 ms, so the splash delay falls in
        // that window of looper time.
        idleFor(2900);
        assertNull(nextStarted());
        idleFor(200);
        assertEquals(activity_Login.class.getName(), nextStarted().getComponent().getClassName());
    }
}
