package com.ixsavik.vcr;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.view.View.MeasureSpec;

import com.ixsavik.vcr.util.UITagHandler;
import com.ixsavik.vcr.widget.RoundedImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Shared pieces that no screen shows: the HTML list handler and the round image. */
@RunWith(RobolectricTestRunner.class)
public class SharedPiecesTest {

    /** Two ordered lists one after the other each number from 1, as the parser calls the handler. */
    @Test
    public void eachOrderedListNumbersFromOne() {
        UITagHandler handler = new UITagHandler();
        Editable out = new SpannableStringBuilder();
        for (int list = 0; list < 2; list++) {
            handler.handleTag(true, "ol", out, null);
            handler.handleTag(true, "li", out, null);
            handler.handleTag(false, "li", out, null);
            handler.handleTag(false, "ol", out, null);
        }
        assertEquals("\t1. \t1. ", out.toString());
    }

    /** Wrapping its content, the round image takes its picture's size, pass after pass. */
    @Test
    public void wrappedRoundImageTakesItsPictureSize() {
        RoundedImageView image = new RoundedImageView(RuntimeEnvironment.getApplication());
        BitmapDrawable picture = new BitmapDrawable(image.getResources(), Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888));
        image.setImageDrawable(picture);
        int wrap = MeasureSpec.makeMeasureSpec(500, MeasureSpec.AT_MOST);
        image.measure(wrap, wrap);
        image.measure(wrap, wrap);
        assertEquals(picture.getIntrinsicWidth(), image.getMeasuredWidth());
        assertEquals(picture.getIntrinsicHeight(), image.getMeasuredHeight());
    }
}
