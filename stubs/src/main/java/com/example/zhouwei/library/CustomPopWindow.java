// Stand-in for CustomPopWindow (com.example.zhouwei.library, not served by any registry): a PopupWindow made by a
// builder, which may dim the activity behind it while it shows.
package com.example.zhouwei.library;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class CustomPopWindow implements PopupWindow.OnDismissListener {
    private final Context context;
    private View contentView;
    private int width = -2, height = -2;
    private int animationStyle = -1;
    private boolean backgroundDark;
    private float bgDarkAlpha = 0.7f;
    private PopupWindow.OnDismissListener onDismissListener;
    private PopupWindow popupWindow;
    private Window dimmed;

    private CustomPopWindow(Context context) {
        this.context = context;
    }

    private CustomPopWindow build() {
        // The window is always focusable and closed by an outside touch; the library's builder can
        // turn either off, and the library also offers showAsDropDown, which this stub lacks.
        popupWindow = new PopupWindow(contentView, width, height, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        if (animationStyle != -1) {
            popupWindow.setAnimationStyle(animationStyle);
        }
        popupWindow.setOnDismissListener(this);
        return this;
    }

    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        if (backgroundDark && context instanceof Activity) {
            dimmed = ((Activity) context).getWindow();
            WindowManager.LayoutParams params = dimmed.getAttributes();
            params.alpha = bgDarkAlpha;
            dimmed.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dimmed.setAttributes(params);
        }
        popupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    public void dissmiss() {
        popupWindow.dismiss();
    }

    @Override
    public void onDismiss() {
        if (dimmed != null) {
            WindowManager.LayoutParams params = dimmed.getAttributes();
            params.alpha = 1f;
            dimmed.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dimmed.setAttributes(params);
            dimmed = null;
        }
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    public static class PopupWindowBuilder {
        private final CustomPopWindow window;

        public PopupWindowBuilder(Context context) {
            window = new CustomPopWindow(context);
        }

        public PopupWindowBuilder setView(View view) {
            window.contentView = view;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            window.width = width;
            window.height = height;
            return this;
        }

        public PopupWindowBuilder setAnimationStyle(int animationStyle) {
            window.animationStyle = animationStyle;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean dark) {
            window.backgroundDark = dark;
            return this;
        }

        public PopupWindowBuilder setBgDarkAlpha(float alpha) {
            window.bgDarkAlpha = alpha;
            return this;
        }

        public PopupWindowBuilder setOnDissmissListener(PopupWindow.OnDismissListener listener) {
            window.onDismissListener = listener;
            return this;
        }

        public CustomPopWindow create() {
            return window.build();
        }
    }
}
