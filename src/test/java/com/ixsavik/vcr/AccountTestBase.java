package com.ixsavik.vcr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** Taps, typing and field errors for the entry and account screens' tests. */
public abstract class AccountTestBase extends ShopTestBase {

    /**
     * ButterKnife's click listeners ignore taps until a runnable they post has run; a test that
     * ended right after a tap leaves them disabled, as Robolectric drops that runnable.
     */
    @Before
    public void enableClicks() throws Exception {
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Taps the view and runs what the tap posted. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        click(view(activity, id));
    }

    /** Taps a button of the latest dialog (DialogInterface.BUTTON_POSITIVE, ...). */
    static void clickDialog(int button) {
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button));
    }

    static void clickOk() {
        clickDialog(DialogInterface.BUTTON_POSITIVE);
    }

    static void fill(Activity activity, int id, String text) {
        EditText field = view(activity, id);
        field.setText(text);
    }

    /** The error a TextInputLayout shows, null when none. */
    static String error(View layout) {
        TextInputLayout input = (TextInputLayout) layout;
        return input.isErrorEnabled() && input.getError() != null ? input.getError().toString() : null;
    }

    static String error(Activity activity, int id) {
        return error(view(activity, id));
    }
}
