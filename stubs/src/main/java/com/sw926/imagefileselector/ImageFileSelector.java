// Stand-in for com.sw926.imagefileselector.ImageFileSelector (image file selector), which no registry
// serves: takes a photo or picks an image through the system's apps and hands back a file path.
package com.sw926.imagefileselector;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The camera and the picker are started from the Activity given, so their results and the
 * permission answer come back to that Activity, which must pass them to onActivityResult and
 * onRequestPermissionsResult. The image is scaled down to the output size and written as a JPEG
 * in the cache dir; the callback gets that file's path.
 */
public class ImageFileSelector {

    public interface Callback {
        void onSuccess(String file);

        void onError(ErrorResult errorResult);
    }

    private static final String STATE_REQUEST_CODE = "imagefileselector_request_code";
    private static final String STATE_TAKING_PHOTO = "imagefileselector_taking_photo";
    private static final String STATE_PHOTO_FILE = "imagefileselector_photo_file";

    private final Context mContext;
    private Callback mCallback;
    private int mMaxWidth;
    private int mMaxHeight;

    /** The request under way: its code, whether it is a photo, and the file the camera fills. */
    private int mRequestCode = -1;
    private boolean mTakingPhoto;
    private File mPhotoFile;
    /** The Activity waiting for the camera permission. */
    private Activity mPermissionActivity;

    public ImageFileSelector(Context context) {
        mContext = context.getApplicationContext();
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /** Larger images are scaled down, keeping their shape, to fit within width by height. */
    public void setOutPutImageSize(int maxWidth, int maxHeight) {
        mMaxWidth = maxWidth;
        mMaxHeight = maxHeight;
    }

    /** Opens the camera, after asking for the camera permission if it is not granted yet. */
    public void takePhoto(Activity activity, int requestCode) {
        mRequestCode = requestCode;
        mTakingPhoto = true;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            mPermissionActivity = activity;
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.CAMERA}, requestCode);
            return;
        }
        startCamera(activity);
    }

    /** Opens the system's image picker. */
    public void selectImage(Activity activity, int requestCode) {
        mRequestCode = requestCode;
        mTakingPhoto = false;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, requestCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mPermissionActivity == null || requestCode != mRequestCode) {
            return;
        }
        Activity activity = mPermissionActivity;
        mPermissionActivity = null;
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            startCamera(activity);
        } else {
            mCallback.onError(ErrorResult.permissionDenied);
        }
    }

    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        if (requestCode != mRequestCode) {
            return;
        }
        mRequestCode = -1;
        if (resultCode != Activity.RESULT_OK) {
            if (mPhotoFile != null) {
                mPhotoFile.delete();
                mPhotoFile = null;
            }
            mCallback.onError(ErrorResult.canceled);
            return;
        }
        Uri source;
        if (mTakingPhoto) {
            source = Uri.fromFile(mPhotoFile);
        } else {
            source = data == null ? null : data.getData();
        }
        String path = source == null ? null : writeImage(context, source);
        if (mPhotoFile != null) {
            mPhotoFile.delete();
            mPhotoFile = null;
        }
        if (path != null) {
            mCallback.onSuccess(path);
        } else {
            mCallback.onError(ErrorResult.error);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(STATE_REQUEST_CODE, mRequestCode);
        outState.putBoolean(STATE_TAKING_PHOTO, mTakingPhoto);
        if (mPhotoFile != null) {
            outState.putString(STATE_PHOTO_FILE, mPhotoFile.getPath());
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        mRequestCode = savedInstanceState.getInt(STATE_REQUEST_CODE, -1);
        mTakingPhoto = savedInstanceState.getBoolean(STATE_TAKING_PHOTO);
        String photoFile = savedInstanceState.getString(STATE_PHOTO_FILE);
        mPhotoFile = photoFile == null ? null : new File(photoFile);
    }

    /** The camera writes into a new cache file, shared with it through the app's FileProvider. */
    private void startCamera(Activity activity) {
        mPhotoFile = new File(mContext.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        Uri output = FileProvider.getUriForFile(mContext,
                mContext.getPackageName() + ".com.sw926.imagefileprovider", mPhotoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, mRequestCode);
    }

    /**
     * Reads the image at source, scales it to fit the output size and writes it as a JPEG in the
     * cache dir. Returns the new file's path, or null when source is no readable image.
     */
    private String writeImage(Context context, Uri source) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            decode(context, source, bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return null;
            }
            // Decode at a power-of-two reduction first, so a camera-sized image fits in memory.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (exceeds(bounds.outWidth / (options.inSampleSize * 2),
                    bounds.outHeight / (options.inSampleSize * 2))) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = decode(context, source, options);
            if (bitmap == null) {
                return null;
            }
            if (exceeds(bitmap.getWidth(), bitmap.getHeight())) {
                float scale = Math.min((float) mMaxWidth / bitmap.getWidth(),
                        (float) mMaxHeight / bitmap.getHeight());
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                        Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
                bitmap.recycle();
                bitmap = scaled;
            }
            File out = new File(mContext.getCacheDir(), "image_" + System.currentTimeMillis() + ".jpg");
            OutputStream stream = new FileOutputStream(out);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            } finally {
                stream.close();
                bitmap.recycle();
            }
            return out.getPath();
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    /** Whether width by height is larger than the output size (no size set: never). */
    private boolean exceeds(int width, int height) {
        return mMaxWidth > 0 && mMaxHeight > 0 && (width > mMaxWidth || height > mMaxHeight);
    }

    private static Bitmap decode(Context context, Uri source, BitmapFactory.Options options)
            throws IOException {
        InputStream in = context.getContentResolver().openInputStream(source);
        if (in == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}
