// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by any registry): the panel of a picker, shown in a dialog or over
// the activity's content. It holds the program's own layout (setLayoutRes) or a bar of cancel, title and
// submit above the wheels; the wheels are the WheelViews of that layout, and a row below it of those it lacks.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePickerView {
    protected final PickerOptions options;
    protected final List<WheelView> wheels = new ArrayList<>();
    private final ViewGroup contentContainer;
    private ViewGroup rootView;
    private Dialog dialog;
    private View clickView;

    protected BasePickerView(PickerOptions options, int wheelCount) {
        this.options = options;
        contentContainer = new LinearLayout(options.context);
        ((LinearLayout) contentContainer).setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(options.bgColor);
        contentContainer.setClickable(true);
        if (options.layoutRes != 0) {
            View custom = LayoutInflater.from(options.context).inflate(options.layoutRes, contentContainer, false);
            contentContainer.addView(custom);
            collectWheels(custom);
            if (options.customListener != null) {
                options.customListener.customLayout(custom);
            }
        } else {
            contentContainer.addView(titleBar());
        }
        if (wheels.size() < wheelCount) {
            LinearLayout row = new LinearLayout(options.context);
            for (int i = wheels.size(); i < wheelCount; i++) {
                WheelView wheel = new WheelView(options.context);
                row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                wheels.add(wheel);
            }
            contentContainer.addView(row);
        }
        for (WheelView wheel : wheels) {
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> onWheelChanged(wheels.indexOf((WheelView) picker)));
        }
        if (options.isDialog) {
            dialog = new Dialog(options.context);
            dialog.setContentView(contentContainer);
            dialog.setCancelable(options.cancelable);
        } else {
            rootView = new FrameLayout(options.context);
            if (options.outSideColor != -1) {
                rootView.setBackgroundColor(options.outSideColor);
            }
            rootView.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            if (options.cancelable) {
                rootView.setOnClickListener(v -> dismiss());
            }
        }
    }

    private void collectWheels(View view) {
        if (view instanceof WheelView) {
            wheels.add((WheelView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectWheels(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private View titleBar() {
        LinearLayout bar = new LinearLayout(options.context);
        bar.setBackgroundColor(options.titleBgColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = new Button(options.context);
        cancel.setText("取消");
        cancel.setTextColor(options.cancelColor);
        cancel.setOnClickListener(v -> {
            if (options.cancelListener != null) {
                options.cancelListener.onClick(v);
            }
            dismiss();
        });
        TextView title = new TextView(options.context);
        title.setText(options.titleText);
        title.setTextColor(options.titleColor);
        title.setGravity(Gravity.CENTER);
        Button submit = new Button(options.context);
        submit.setText("确定");
        submit.setTextColor(options.submitColor);
        submit.setOnClickListener(v -> {
            clickView = v;
            returnData();
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        return bar;
    }

    /** The wheel at index turned. */
    protected abstract void onWheelChanged(int index);

    /** Hands the current choice to the select listener. */
    public abstract void returnData();

    /** The submit button when it was clicked, else null. */
    protected View clickView() {
        return clickView;
    }

    /**
     * In the overlay mode this shows the panel at once, while the library's picker slides it in
     * with an animation; dismiss here likewise removes it with no exit animation.
     */
    public void show() {
        if (dialog != null) {
            dialog.show();
        } else if (rootView.getParent() == null) {
            ViewGroup decor = options.decorView != null ? options.decorView
                    : (ViewGroup) ((Activity) options.context).getWindow().getDecorView().findViewById(android.R.id.content);
            decor.addView(rootView);
        }
    }

    public boolean isShowing() {
        return dialog != null ? dialog.isShowing() : rootView.getParent() != null;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    /** The dialog the picker shows in (isDialog), else null. */
    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }
}
