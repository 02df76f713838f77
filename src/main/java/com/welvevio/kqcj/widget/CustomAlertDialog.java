/*
 * Builder collects the title, message, styling, cancelable flag and button labels, and create
 * builds a plain Dialog around DialogCustomAlertBinding from them. The number of labels decides
 * which buttons are used: one uses left, two left and right, three left, mid and right. Each used
 * button dismisses the dialog and then calls the listener method for its position. Every create
 * call builds a new dialog from the builder's current settings.
 */
package com.welvevio.kqcj.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import app.ui.binding.DialogCustomAlertBinding;

/**
 * A title, a message and one to three buttons (first, second, third from the left); a button
 * closes the dialog and tells the listener which one it was.
 */
public class CustomAlertDialog {

    public interface OnDialogButtonListener {
        void onFirstClick();

        void onSecondClick();

        void onThirdClick();
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        /**
         * Integer so that null means the layout's own color is kept.
         */
        private Integer messageColor;
        private Integer firstButtonColor;
        /**
         * 0 means the layout's size is kept; only a positive value is applied, in sp.
         */
        private float messageSize;
        private boolean cancelable = true;
        private String[] buttons = new String[0];
        private OnDialogButtonListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setMessageColor(int color) {
            this.messageColor = color;
            return this;
        }

        public Builder setMessageSize(float sp) {
            this.messageSize = sp;
            return this;
        }

        public Builder setFirstButtonColor(int color) {
            this.firstButtonColor = color;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Labels and listener are set together; with a null listener the buttons only close the
         * dialog.
         */
        public Builder setButtons(String[] buttons, OnDialogButtonListener listener) {
            this.buttons = buttons;
            this.listener = listener;
            return this;
        }

        public Dialog create() {
            Dialog dialog = new Dialog(context);
            DialogCustomAlertBinding binding = DialogCustomAlertBinding.inflate(LayoutInflater.from(context));
            // Hidden only when the title is null, so an empty title still takes up its row.
            binding.tvTitle.setVisibility(title == null ? View.GONE : View.VISIBLE);
            binding.tvTitle.setText(title);
            binding.tvMessage.setText(message);
            if (messageColor != null) {
                binding.tvMessage.setTextColor(messageColor);
            }
            if (messageSize > 0) {
                binding.tvMessage.setTextSize(messageSize);
            }
            binding.ivLoading.setVisibility(View.GONE);
            // With two labels shown is {left, right}, so the second label lands on the right
            // button and reports onSecondClick.
            Button[] shown = buttons.length == 1 ? new Button[]{binding.btLeft}
                    : buttons.length == 2 ? new Button[]{binding.btLeft, binding.btRight}
                    : new Button[]{binding.btLeft, binding.btMid, binding.btRight};
            binding.btMid.setVisibility(buttons.length >= 3 ? View.VISIBLE : View.GONE);
            binding.lineMid.setVisibility(buttons.length >= 3 ? View.VISIBLE : View.GONE);
            binding.btRight.setVisibility(buttons.length >= 2 ? View.VISIBLE : View.GONE);
            // Bounded by both lengths, so labels after the third are ignored.
            for (int i = 0; i < shown.length && i < buttons.length; i++) {
                // Copied into a final local so each lambda keeps its own position.
                final int which = i;
                shown[i].setText(buttons[i]);
                shown[i].setOnClickListener(v -> {
                    // Dismissed before the callback, so a listener that opens another dialog does
                    // so after this one has closed.
                    dialog.dismiss();
                    if (listener == null) {
                        return;
                    }
                    if (which == 0) {
                        listener.onFirstClick();
                    } else if (which == 1) {
                        listener.onSecondClick();
                    } else {
                        listener.onThirdClick();
                    }
                });
            }
            // Always the left button, which holds the first label whatever the count.
            if (firstButtonColor != null) {
                binding.btLeft.setTextColor(firstButtonColor);
            }
            dialog.setContentView(binding.getRoot());
            // With false, neither the back key nor a touch outside closes the dialog, so only a
            // button does.
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
