// Stand-in for Fabric's entry point (io.fabric.sdk.android.Fabric), which no registry serves:
// with() accepts the app's kits and starts nothing, so no crash report leaves the device.
package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

public class Fabric {

    public static void with(Context context, Crashlytics... kits) {
    }
}
