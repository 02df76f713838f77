/*
 * Limits the text to digits and at most six characters from its constructor; clearText empties it.
 */
package com.welvevio.kqcj.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Input of the 6-digit SMS code on the code screen.
 */
public class CodeEditText extends AppCompatEditText {

    public CodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // Set after super has applied the XML attributes, so it replaces any filter given there;
        // text pasted beyond six characters is cut off.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
    }

    public void clearText() {
        setText("");
    }
}
