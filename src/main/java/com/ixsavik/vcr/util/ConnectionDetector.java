package com.ixsavik.vcr.util;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.AlertDialog;

import com.ixsavik.vcr.R;
import com.ixsavik.vcr.VCRApplication;

/**
 * Network state check and the app's simple alerts. Callers use it both through getInstance() and
 * statically, so every member works without an instance.
 */
public class ConnectionDetector {

    private static ConnectionDetector mConnectionDetector = new ConnectionDetector();

    private ConnectionDetector() {
    }

    public static ConnectionDetector getInstance() {
        return mConnectionDetector;
    }

    /**
     * True when the active network is connected. Reads the application context set by
     * VCRApplication.onCreate.
     */
    public static boolean isConnectingToInternet() {
        ConnectivityManager connectivityManager = (ConnectivityManager) VCRApplication.getApplicationContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null)
            return false;
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * The no-internet alert; the context must be an Activity.
     */
    public static void show_alert(Context context) {
        show_alert(context.getString(R.string.nointernetconnection),
                context.getString(R.string.nointernetconnectionDescription), context);
    }

    /**
     * An alert with the given title and message and an OK button; the context must be an
     * Activity.
     */
    public static void show_alert(String title, String message, Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
