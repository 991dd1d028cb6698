/*
 * Binds the enquiry screen's views to fields of its activity and routes taps on the send button to
 * buttonSendEnquiryOnClick. The constructor fills every field and attaches the click listener.
 * unbind nulls the same fields and detaches the listener, and may run only once. The button is
 * kept in a field of this class because the activity has no field for it, and unbind needs it to
 * remove the listener.
 */
package com.ixsavik.vcr;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsavik.vcr.widget.TextViewPlus;
import com.google.android.material.textfield.TextInputLayout;

public class activity_enquiry_send_ViewBinding implements Unbinder {
    private activity_enquiry_send target;

    /**
     * Held only so that unbind can remove the click listener from the send button.
     */
    private View view2131296350;

    public activity_enquiry_send_ViewBinding(activity_enquiry_send target) {
        // Uses the window's decor view as the search root, which contains everything set by
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public activity_enquiry_send_ViewBinding(final activity_enquiry_send target, View source) {
        this.target = target;

        View view;
        // Each lookup is required: a missing id or a view of another type throws during binding.
        // The layout must therefore contain all fifteen bound views plus the send button.
        target.toolbarProductDetails = Utils.findRequiredViewAsType(source, R.id.toolbarProductDetails, "field 'toolbarProductDetails'", Toolbar.class);
        target.editTextName = Utils.findRequiredViewAsType(source, R.id.editTextName, "field 'editTextName'", EditText.class);
        target.editTextEmail = Utils.findRequiredViewAsType(source, R.id.editTextEmail, "field 'editTextEmail'", EditText.class);
        target.editTextContactNo = Utils.findRequiredViewAsType(source, R.id.editTextContactNo, "field 'editTextContactNo'", EditText.class);
        target.editTextQuantity = Utils.findRequiredViewAsType(source, R.id.editTextQuantity, "field 'editTextQuantity'", EditText.class);
        target.EditTextNote = Utils.findRequiredViewAsType(source, R.id.EditTextNote, "field 'EditTextNote'", EditText.class);
        target.textViewProductName = Utils.findRequiredViewAsType(source, R.id.textViewProductName, "field 'textViewProductName'", TextViewPlus.class);
        target.textViewProductPrice = Utils.findRequiredViewAsType(source, R.id.textViewProductPrice, "field 'textViewProductPrice'", TextViewPlus.class);
        target.imageViewSelectedItemImage = Utils.findRequiredViewAsType(source, R.id.imageViewSelectedItemImage, "field 'imageViewSelectedItemImage'", ImageView.class);
        target.relativeLayoutMain = Utils.findRequiredViewAsType(source, R.id.relativeLayoutMain, "field 'relativeLayoutMain'", RelativeLayout.class);
        target.checkBoxDescription = Utils.findRequiredViewAsType(source, R.id.checkBoxDescription, "field 'checkBoxDescription'", CheckBox.class);
        target.checkBoxSpecification = Utils.findRequiredViewAsType(source, R.id.checkBoxSpecification, "field 'checkBoxSpecification'", CheckBox.class);
        target.textInputLayoutQuantity = Utils.findRequiredViewAsType(source, R.id.textInputLayoutQuantity, "field 'textInputLayoutQuantity'", TextInputLayout.class);
        target.textInputLayoutNote = Utils.findRequiredViewAsType(source, R.id.textInputLayoutNote, "field 'textInputLayoutNote'", TextInputLayout.class);
        target.textViewItemSpecialPrice = Utils.findRequiredViewAsType(source, R.id.textViewItemSpecialPrice, "field 'textViewItemSpecialPrice'", TextViewPlus.class);
        // The description names the handler method and appears in the exception if the button is
        // missing.
        view = Utils.findRequiredView(source, R.id.buttonSendEnquiry, "method 'buttonSendEnquiryOnClick'");
        view2131296350 = view;
        // The debouncing listener filters repeated clicks arriving in quick succession, so a fast
        // double tap does not start two sends.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.buttonSendEnquiryOnClick();
            }
        });
    }

    @Override
    public void unbind() {
        activity_enquiry_send target = this.target;
        // Clearing target before nulling fields makes a second unbind throw instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarProductDetails = null;
        target.editTextName = null;
        target.editTextEmail = null;
        target.editTextContactNo = null;
        target.editTextQuantity = null;
        target.EditTextNote = null;
        target.textViewProductName = null;
        target.textViewProductPrice = null;
        target.imageViewSelectedItemImage = null;
        target.relativeLayoutMain = null;
        target.checkBoxDescription = null;
        target.checkBoxSpecification = null;
        target.textInputLayoutQuantity = null;
        target.textInputLayoutNote = null;
        target.textViewItemSpecialPrice = null;

        // Detaching the listener stops the button from holding a reference to the activity through
        // the anonymous listener.
        view2131296350.setOnClickListener(null);
        view2131296350 = null;
    }
}
