/*
 * A TextView whose typeface can come from an app asset named by the customFont XML attribute, or
 * be set later from any asset path. Only the constructors that take attributes read that
 * attribute.
 */
package com.ixsavik.vcr.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.ixsavik.vcr.R;

public class TextViewPlus extends TextView {
    private static final String TAG = "TextView";

    public TextViewPlus(Context context) {
        super(context);
    }

    public TextViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);

        setCustomFont(context, attrs);
    }

    public TextViewPlus(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setCustomFont(context, attrs);
    }

    private void setCustomFont(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextViewPlus);
        String customFont = a.getString(R.styleable.TextViewPlus_customFont);

        // Without the attribute, getString gives null and the path becomes "fonts/null".
        setCustomFont(context, "fonts/" + customFont);

        // recycle is called only after the font name has been copied out, since the TypedArray may
        // be reused afterwards.
        a.recycle();
    }

    public boolean setCustomFont(Context context, String asset) {
        Typeface typeface = null;

        try {
            typeface = Typeface.createFromAsset(context.getAssets(), asset);
        } catch (Exception e) {
            Log.e(TAG, "Could not get typeface: " + e.getMessage());

            // On failure the error is logged and the current typeface stays in place.
            return false;
        }

        setTypeface(typeface);

        return true;
    }
}
