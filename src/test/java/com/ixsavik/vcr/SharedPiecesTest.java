package com.ixsavik.vcr;

import static org.junit.Assert.assertEquals;

import android.text.Editable;
import android.text.SpannableStringBuilder;

import com.ixsavik.vcr.util.UITagHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Shared pieces that no screen shows: the HTML list handler. */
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
}
