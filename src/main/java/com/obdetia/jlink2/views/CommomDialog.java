/*
 * Small prompt dialog. Its text and button labels are stored first and applied only when onCreate
 * inflates dialog_commom. Both buttons share one click handler, which reports which one was tapped
 * and then dismisses.
 */
package com.obdetia.jlink2.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.obdetia.jlink2.R;

/**
 * A prompt with a message and one or two buttons. A tap on either tells the listener, if any,
 * and closes the dialog. Without negative text only the positive button shows.
 */
public class CommomDialog extends Dialog implements View.OnClickListener {

    private String content;
    private OnCloseListener listener;
    /**
     * A null label means the default: the positive button reads ok and the negative button is
     * hidden.
     */
    private String positiveName;
    private String negativeName;

    public CommomDialog(Context context, String content) {
        super(context);
        this.content = content;
    }

    public CommomDialog(Context context, String content, OnCloseListener listener) {
        super(context);
        this.content = content;
        this.listener = listener;
    }

    /**
     * Returns this for chaining. Labels are read in onCreate, so they must be set before the
     * dialog is first shown.
     */
    public CommomDialog setPositiveButton(String name) {
        this.positiveName = name;
        return this;
    }

    public CommomDialog setNegativeButton(String name) {
        this.negativeName = name;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set, so this call has to stay ahead
        // of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_commom);
        ((TextView) findViewById(R.id.content)).setText(content);
        Button submit = findViewById(R.id.submit);
        Button cancel = findViewById(R.id.cancel);
        submit.setOnClickListener(this);
        cancel.setOnClickListener(this);
        if (positiveName != null) {
            submit.setText(positiveName);
        } else {
            submit.setText(R.string.ok);
        }
        if (negativeName != null) {
            cancel.setText(negativeName);
        } else {
            // GONE, not INVISIBLE, so the single positive button takes the layout space.
            cancel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // confirm is true only for the submit button. Cancel gives false.
            listener.onClick(this, v.getId() == R.id.submit);
        }
        // Dismissal happens after the listener runs, so the listener may still use the dialog it
        // is given.
        dismiss();
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
