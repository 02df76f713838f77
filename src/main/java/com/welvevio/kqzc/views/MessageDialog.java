/*
 * Shows one message with an OK button: the constructor text is set in onCreate, and OK calls the
 * optional click listener and then always closes the dialog.
 */
package com.welvevio.kqzc.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welvevio.kqzc.R;

public class MessageDialog extends Dialog implements View.OnClickListener {

    private String message;
    private TextView messageView;
    private View.OnClickListener clickListener;

    public MessageDialog(Context context, String message) {
        super(context, R.style.myDialogStyle);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_dialog);
        messageView = (TextView) findViewById(R.id.msg);
        messageView.setText(message);
        findViewById(R.id.ok).setOnClickListener(this);
    }

    /**
     * messageView exists only after onCreate, so before the first show the message has to come
     * from the constructor.
     */
    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok:
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                // Closing follows the callback, so the listener runs while the dialog is still
                // showing.
                dismiss();
                break;
        }
    }
}
