// Stand-in for Crashlytics' crash-reporting kit (com.crashlytics.android.Crashlytics), which no
// registry serves: a kit that Fabric.with accepts; it collects and sends nothing.
package com.crashlytics.android;

public class Crashlytics {
}
