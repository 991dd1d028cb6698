/*
 * Binds EnquiryChatActivity's annotated fields and click handlers to views in its layout. The
 * constructor looks up each required view by id, assigns it to the activity, and attaches click
 * listeners that call the send and image-option handlers. unbind reverses this by nulling the
 * fields and detaching the listeners, and it may run only once.
 */
package com.ixsavik.vcr.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsavik.vcr.R;

public class EnquiryChatActivity_ViewBinding implements Unbinder {
    private EnquiryChatActivity target;

    private View view2131296351;
    private View view2131296349;

    public EnquiryChatActivity_ViewBinding(EnquiryChatActivity target) {
        // This form searches the whole window from its decor view, so setContentView must already
        // have run.
        this(target, target.getWindow().getDecorView());
    }

    public EnquiryChatActivity_ViewBinding(final EnquiryChatActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails when a view is missing or has another type, and names the
        // field in its message.
        target.editTextMessage = Utils.findRequiredViewAsType(source, R.id.editTextMessage, "field 'editTextMessage'", EditText.class);
        target.listViewMessages = Utils.findRequiredViewAsType(source, R.id.listViewMessages, "field 'listViewMessages'", ListView.class);
        target.textViewUserLabel = Utils.findRequiredViewAsType(source, R.id.textViewUserLabel, "field 'textViewUserLabel'", TextView.class);
        target.textViewAdminLabel = Utils.findRequiredViewAsType(source, R.id.textViewAdminLabel, "field 'textViewAdminLabel'", TextView.class);
        target.textViewNoMessage = Utils.findRequiredViewAsType(source, R.id.textViewNoMessage, "field 'textViewNoMessage'", TextView.class);
        view = Utils.findRequiredView(source, R.id.buttonSendMessage, "method 'buttonSendMessageOnClick'");
        // Button views are kept in fields so unbind can detach their listeners later.
        view2131296351 = view;
        // DebouncingOnClickListener filters out rapid repeat clicks before doClick is called.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.buttonSendMessageOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonSelectionImageOption, "method 'buttonSelectionImageOptionOnClick'");
        view2131296349 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.buttonSelectionImageOptionOnClick();
            }
        });
    }

    @Override
    public void unbind() {
        EnquiryChatActivity target = this.target;
        // target is nulled below, so a second unbind call reaches this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editTextMessage = null;
        target.listViewMessages = null;
        target.textViewUserLabel = null;
        target.textViewAdminLabel = null;
        target.textViewNoMessage = null;

        view2131296351.setOnClickListener(null);
        view2131296351 = null;
        view2131296349.setOnClickListener(null);
        view2131296349 = null;
    }
}
