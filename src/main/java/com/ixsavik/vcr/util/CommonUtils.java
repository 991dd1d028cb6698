/*
 * Static helpers used across screens. Date and time strings are parsed from fixed patterns and
 * reformatted, and getDifferenceInWords builds relative labels, falling back to
 * getUserFormatedDate for older times. Other helpers hide the soft keyboard, save a bitmap as a
 * shareable PNG, read the device's ANDROID_ID, relaunch an activity and measure the screen. Each
 * date helper builds its own SimpleDateFormat on every call, and the class keeps no state that
 * changes.
 */
package com.ixsavik.vcr.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CommonUtils {

    public static final String secretKey = "YOUR_SECRET_KEY";

    /**
     * Formats the current moment with the caller's pattern, in the default locale and time zone.
     * An invalid pattern makes the SimpleDateFormat constructor throw IllegalArgumentException,
     * which is not caught here.
     */
    public static String getUserFormatedCurentDate(String userformat) {
        String formattedDate = "";
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat(userformat);
        formattedDate = format.format(calendar.getTime());
        return formattedDate;
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" timestamp and reformats it with the caller's pattern, using
     * English month and day names. Returns null if either step fails.
     */
    public static String getUserFormatedDate(String userformat, String date) {
        String formattedDate = null;
        try {
            // Parsing is lenient by default and reads the text as device-local time. parse only
            // needs a matching prefix, so any text after the seconds field is ignored.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date parsedDate = dateFormat.parse(date);
            SimpleDateFormat sdf = new SimpleDateFormat(userformat, Locale.ENGLISH);
            formattedDate = sdf.format(parsedDate);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return formattedDate;
    }

    public static void hideKeyboard(Activity activity) {
        // Nothing happens when no view in the window has focus, because the window token comes
        // from the focused view.
        View view = activity.getCurrentFocus();
        if (view != null) {

            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flag 0 puts no restriction on hiding, so the keyboard is hidden however it was
            // shown.
            imm.hideSoftInputFromWindow(activity.getCurrentFocus()
                    .getWindowToken(), 0);
        }
    }


    /**
     * Converts a 24-hour "HH:mm" string to 12-hour form with an AM/PM marker from the default
     * locale; for example "14:05" becomes "02:05 PM" in English. Unparsable input leaves the empty
     * string as the result.
     */
    public static String get12HourFormatedTime(String time) {
        String formatedTime = "";
        try {
            final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            final Date dateObj = sdf.parse(time);
            final SimpleDateFormat format = new SimpleDateFormat("hh:mm a");;
            formatedTime =   format.format(dateObj);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return formatedTime;
    }




    /**
     * Turns a "yyyy-MM-dd HH:mm:ss" timestamp into a relative label by comparing it with the
     * current device time. A parse failure or null input returns the empty string.
     */
    public static String getDifferenceInWords(String pastTime) {
        String timeAgo;
        //HH converts hour in 24 hours format (0-23), day calculation
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date pastDate = null;

        try {
            pastDate = format.parse(pastTime);

            Date dateObj = Calendar.getInstance().getTime();

            // The difference is split into whole days, hours, minutes and seconds by dividing and
            // keeping the remainder at each step. For example 90,061,000 ms gives 1 day, 1 hour, 1
            // minute and 1 second, which yields "1 day ago". The int products, such as 86,400,000,
            // fit in an int.
            long difference = dateObj.getTime() - pastDate.getTime();

            long elapsedDays = difference / (24 * 60 * 60 * 1000);
            difference = difference % (24 * 60 * 60 * 1000);
            long elapsedHours = difference / (60 * 60 * 1000);
            difference = difference % (60 * 60 * 1000);
            long elapsedMinutes = difference / (60 * 1000);
            difference = difference % (60 * 1000);
            long elapsedSeconds = difference / 1000;

            Log.e("elapsedDays", elapsedDays + "");
            Log.e("elapsedHours", elapsedHours + "");
            Log.e("elapsedMinutes", elapsedMinutes + "");
            Log.e("elapsedSeconds", elapsedSeconds + "");

            // Only the largest nonzero unit is reported. More than five days falls back to an
            // English full date, then come days, hours and minutes, and under one minute gives
            // "Now". Hours and minutes are remainders, so they stay below 24 and 60. The inner
            // empty-string branches are therefore reached only by negative values, which appear
            // when pastTime is later than the device clock.
            if (elapsedDays > 5) {
                timeAgo = getUserFormatedDate("MMMM dd, yyyy", pastTime);
            } else if (elapsedDays == 1)
                timeAgo = String.valueOf(elapsedDays) + " day ago";
            else if (elapsedDays > 1 && elapsedDays <= 5) {
                timeAgo = String.valueOf(elapsedDays) + " days ago";
            } else if (elapsedHours != 0 && elapsedHours < 24) {
                if (elapsedHours == 1)
                    timeAgo = String.valueOf(elapsedHours) + " hour ago";
                else if (elapsedHours > 1 && elapsedHours < 24) {
                    timeAgo = String.valueOf(elapsedHours) + " hours ago";
                } else
                    timeAgo = "";
            } else if (elapsedMinutes != 0 && elapsedMinutes < 60) {
                if (elapsedMinutes == 1)
                    timeAgo = String.valueOf(elapsedMinutes) + " min ago";
                else if (elapsedMinutes > 1 && elapsedMinutes < 60) {
                    timeAgo = String.valueOf(elapsedMinutes) + " min ago";
                } else
                    timeAgo = "";
            } else
                timeAgo = "Now";


            Log.i("posted time:", timeAgo);
            return timeAgo;

        } catch (Exception e) {
            Log.e("error on get post time", e + "");
            e.printStackTrace();
            timeAgo = "";
        }

        return timeAgo;

    }

    public static Uri getLocalBitmapUri(Activity mContext, Bitmap bmp, String imgName) {
        Uri bmpUri = null;
        try {

            // Writes into the public Downloads directory and replaces any file with the same name.
            // If the file cannot be opened or written, the IOException is caught and null is
            // returned.
            File file = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS), imgName + ".png");
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the compressor ignores the quality value 90.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            // The stream is closed before the Uri is built, so the whole image is on disk before
            // anyone opens it through the Uri.
            out.close();

            // The authority string must match a FileProvider declared in the manifest whose paths
            // cover this directory. Otherwise getUriForFile throws IllegalArgumentException, which
            // the IOException catch does not handle.
            bmpUri = FileProvider.getUriForFile(mContext, "com.ixsavik.vcr.com.sw926.imagefileprovider"
                    , file);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

    public static String getDeviceId(Context context) {
        // Returns the Settings.Secure.ANDROID_ID value; the annotation only silences the lint
        // warning about reading a hardware identifier.
        @SuppressLint("HardwareIds") String deviceId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return deviceId;
    }

    public static void restartActivity(Activity activity) {

        // The launching intent is read before finish, so the new instance starts with the same
        // action and extras.
        Intent intent = activity.getIntent();
        activity.finish();
        activity.startActivity(intent);
    }


    /**
     * Estimates the screen diagonal in whole inches from pixel size and physical dpi. For example,
     * 1080 by 1920 pixels at 420 dpi on both axes gives about 2.57 and 4.57 inches, a diagonal
     * near 5.25 that the int cast truncates to 5.
     */
    public static int deviceSpecification(Activity activity) {

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        float wi = (float) width / (float) dm.xdpi;
        float hi = (float) height / (float) dm.ydpi;
        int diagonalInches = (int) Math.sqrt(wi * wi + hi * hi);

        Log.i("CommonsUtil diagonalInches", diagonalInches + "*****************");
        return diagonalInches;

    }

    @Deprecated
    public static int getScreenOrientation(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        int orientation = Configuration.ORIENTATION_UNDEFINED;
        // Compares the default display's width and height: equal sides give ORIENTATION_SQUARE, a
        // taller display gives portrait, and any other gives landscape.
        if (display.getWidth() == display.getHeight()) {
            orientation = Configuration.ORIENTATION_SQUARE;
        } else {
            if (display.getWidth() < display.getHeight()) {
                orientation = Configuration.ORIENTATION_PORTRAIT;
            } else {
                orientation = Configuration.ORIENTATION_LANDSCAPE;
            }
        }

        Log.i("CommonsUtil orientation", orientation + "***********");
        return orientation;

    }


}
