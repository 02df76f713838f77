// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by any registry): what the builders set, read by the pickers.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public final Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnOptionsSelectChangeListener optionsSelectChangeListener;
    public OnTimeSelectListener timeSelectListener;
    public OnTimeSelectChangeListener timeSelectChangeListener;
    public View.OnClickListener cancelListener;
    public int layoutRes;
    public CustomListener customListener;
    public ViewGroup decorView;
    public String titleText = "";
    public String[] labels = {"", "", ""};
    public int[] selectOptions = {0, 0, 0};
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar startDate, endDate;
    public int[] textXOffset = new int[6];
    public int itemVisibleCount = 7;
    public float lineSpacingMultiplier = 1.6f;
    public int contentTextSize = 18;
    public int dividerColor = 0xFFd5d5d5, bgColor = Color.WHITE, titleBgColor = 0xFFf5f5f5, titleColor = Color.BLACK;
    public int textColorCenter = 0xFF2a2a2a, textColorOut = 0xFFa8a8a8, cancelColor = 0xFF057dff, submitColor = 0xFF057dff;
    public int outSideColor = -1;
    public boolean isDialog, isCenterLabel, isRestoreItem, isAlphaGradient, cancelable = true;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
