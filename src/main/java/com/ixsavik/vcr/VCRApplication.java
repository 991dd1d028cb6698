/*
 * Runs process-wide setup when the app starts: it initialises Joda time zone data, Fresco and
 * Crashlytics, publishes itself through static fields and registers for every activity's lifecycle
 * calls. Those callbacks maintain one static flag that tells whether activity_side_menu is in the
 * foreground. The other methods format prices, turn server UTC timestamps into local text and map
 * notification type keys to numbers.
 */
package com.ixsavik.vcr;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;
import com.facebook.drawee.backends.pipeline.Fresco;

import io.fabric.sdk.android.Fabric;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import net.danlew.android.joda.JodaTimeAndroid;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class VCRApplication extends Application implements Application.ActivityLifecycleCallbacks{
    /**
     * Both statics are set in onCreate and stay null until then, so code that reads them earlier
     * gets null.
     */
    private static VCRApplication mInstance;
    public static Context getApplicationContext;

    private static boolean isInterestingActivityVisible;


    @Override
    public void onCreate() {
        super.onCreate();

        // This must run before any Joda zone lookup, such as the ones in getTimeDif and
        // getChatTime, so it comes first.
        JodaTimeAndroid.init(this);

        getApplicationContext = this;
        mInstance = this;
        Fresco.initialize(this);
        Fabric.with(this, new Crashlytics());
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so the extra dex files are installed before any
        // class in them is loaded.
        MultiDex.install(this);
    }

    public static synchronized VCRApplication getInstance() {
        return mInstance;
    }

    //Price Formate
    public synchronized String priceFormat(double l) {
        Log.e("pass number", l + "P");
        // DecimalFormat groups by the last interval in the pattern, which is three digits here, so
        // 1234567.5 prints as 1,234,567.50. The default locale supplies the separator symbols and
        // half-even rounding applies.
        NumberFormat formatter = new DecimalFormat("##,##,##0.00");
        System.out.println(formatter.format(l));
        return formatter.format(l);
    }
    //Price Formate
    public synchronized String pricePoint(double l) {
        Log.e("pass number", l + "P");
        // The output has no grouping and exactly two decimals, so 1234567.5 prints as 1234567.50
        // and 3.456 prints as 3.46.
        NumberFormat formatter = new DecimalFormat("######0.00");
        System.out.println(formatter.format(l));
        return formatter.format(l);
    }

    //Converts a UTC timestamp to a local date and time for display
    public String getTimeDif(String orderDate) {
        // The input must match this pattern exactly or parseDateTime throws
        // IllegalArgumentException. A time of 18:30 UTC prints as 00:00 on the following day on a
        // device five and a half hours ahead of UTC.
        DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").withZone(DateTimeZone.UTC);
        DateTimeFormatter outFormat = DateTimeFormat.forPattern("dd MMMM yyyy HH:mm");
        outFormat = outFormat.withZone(DateTimeZone.getDefault());
        DateTime startingDate = formatter.parseDateTime(orderDate);
        return outFormat.print(startingDate);
    }

    //Whether the side menu activity is currently in the foreground
    public boolean isInterestingActivityVisible() {
        return isInterestingActivityVisible;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Only activity_side_menu changes the flag: resuming it sets the flag, and pausing or
        // stopping it clears the flag.
        if (activity instanceof activity_side_menu) {
            isInterestingActivityVisible = true;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity instanceof activity_side_menu)
            isInterestingActivityVisible = false;
    }

    //Converts a UTC timestamp to a short local date and time for chat
    public String getChatTime(String orderDate) {
        DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").withZone(DateTimeZone.UTC);
        // The parsing matches getTimeDif, but the output is shorter, with an abbreviated month, a
        // 12-hour clock and an AM/PM marker, in the device time zone.
        DateTimeFormatter outFormat = DateTimeFormat.forPattern("MMM dd, hh:mm a");
        outFormat = outFormat.withZone(DateTimeZone.getDefault());
        DateTime startingDate = formatter.parseDateTime(orderDate);
        return outFormat.print(startingDate);
    }

    /**
     * Keys are matched without regard to case, so "Category" gives 3, while null, empty and
     * unknown keys all give 0.
     */
    public int getNotificationTypeID(String typeKey) {
        int notyficationTypeId;
        if (typeKey == null || typeKey.equals("")) {
            notyficationTypeId = 0;
        } else if (typeKey.equalsIgnoreCase("product_detail")) {
            notyficationTypeId = 1;
        } else if (typeKey.equalsIgnoreCase("advertisement")) {
            notyficationTypeId = 2;
        } else if (typeKey.equalsIgnoreCase("category")) {
            notyficationTypeId = 3;
        } else {
            notyficationTypeId = 0;
        }
        return notyficationTypeId;
    }
    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity instanceof activity_side_menu)
            isInterestingActivityVisible = false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
