/*
 * Saves the body of an HTTP GET of downloadUrl into the public Downloads directory on a background
 * thread, then reports the result on the main thread. The constructor starts the AsyncTask at
 * once, so the caller gets no handle to wait on or cancel. doInBackground returns the written
 * File, or null on any failure. onPostExecute turns that result into one of two toasts, using the
 * stored context.
 */
package com.ixsavik.vcr.utility;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file into the public Downloads folder. The download starts when the object is
 * constructed; a toast tells how it ended.
 */
public class DownloadTask {

    private static final String TAG = "DownloadTask";

    private final Context context;
    private final String downloadUrl;

    public DownloadTask(Context context, String downloadUrl) {
        this.context = context;
        this.downloadUrl = downloadUrl;
        // AsyncTask.execute has to be called on the main thread, so the object has to be
        // constructed there.
        new DownloadingTask().execute();
    }

    private class DownloadingTask extends AsyncTask<Void, Void, File> {

        @Override
        protected File doInBackground(Void... params) {
            HttpURLConnection connection = null;
            try {
                // The file is named after the last path segment of the URL, decoded,
                // e.g. "Privacy Policy.pdf".
                File outputFile = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS), Uri.parse(downloadUrl).getLastPathSegment());
                // Creates the Downloads directory if it is missing. If creation fails,
                // FileOutputStream throws later, and the catch turns that into a null result.
                outputFile.getParentFile().mkdirs();

                connection = (HttpURLConnection) new URL(downloadUrl).openConnection();
                connection.connect();
                // A status other than 200, such as 404, returns before the output file is opened,
                // so no empty file is left behind.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    Log.e(TAG, "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage());
                    return null;
                }

                InputStream is = connection.getInputStream();
                OutputStream fos = new FileOutputStream(outputFile);
                // Copies in 4096-byte chunks until read returns -1 at the end of the stream.
                // FileOutputStream truncates an existing file of the same name, so that file is
                // overwritten.
                byte[] buffer = new byte[4096];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
                fos.close();
                is.close();
                return outputFile;
            } catch (Exception e) {
                Log.e(TAG, "Download error: " + e.getMessage());
                return null;
            } finally {
                // Runs on every path, including the early return for a bad status and the catch.
                if (connection != null)
                    connection.disconnect();
            }
        }

        @Override
        protected void onPostExecute(File outputFile) {
            // Null covers every failure alike; only the log says which one it was.
            if (outputFile != null) {
                Toast.makeText(context, "Downloaded to " + outputFile.getAbsolutePath(), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
