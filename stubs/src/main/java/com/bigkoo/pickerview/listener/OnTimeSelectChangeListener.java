// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by any registry): hears the wheels of time turn.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
