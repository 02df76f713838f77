/*
 * Inflates the kqzc2_view_security_code layout into this RelativeLayout and adds no behaviour of
 * its own. Its nested listener interface defines two callbacks for code entry: one when input is
 * complete, and one when content is removed.
 */
package com.welvevio.kqzc.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.welvevio.kqzc.R;

/**
 * 验证码输入框: six boxes (item_code_iv1..6) over one hidden input (item_edittext); LoginDialog fills them.
 */
public class SecurityCodeView extends RelativeLayout {

    public SecurityCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.kqzc2_view_security_code, this);
    }

    public interface InputCompleteListener {
        void onInputComplete();

        void onContentDeleted(boolean deleted);
    }
}
