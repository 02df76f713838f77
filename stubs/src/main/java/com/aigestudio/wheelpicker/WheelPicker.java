// Stand-in for WheelPicker (com.aigestudio.wheelpicker, not served by any registry): a wheel of items on the
// platform's NumberPicker; turning it reports the selected position.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends NumberPicker {
    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    public interface OnWheelChangeListener {
        void onWheelScrolled(int offset);

        void onWheelSelected(int position);

        void onWheelScrollStateChanged(int state);
    }

    private List<?> data = new ArrayList<>();
    private OnItemSelectedListener onItemSelectedListener;
    private OnWheelChangeListener onWheelChangeListener;
    private boolean atmospheric, curved, indicator;
    private int indicatorSize, indicatorColor;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (onWheelChangeListener != null) {
                // The offset here is the change in position; the library's WheelPicker reports a
                // scroll distance in pixels.
                onWheelChangeListener.onWheelScrolled(newVal - oldVal);
                onWheelChangeListener.onWheelSelected(newVal);
            }
            if (onItemSelectedListener != null && newVal < data.size()) {
                onItemSelectedListener.onItemSelected(this, data.get(newVal), newVal);
            }
        });
        setOnScrollListener((view, state) -> {
            if (onWheelChangeListener != null) {
                onWheelChangeListener.onWheelScrollStateChanged(state);
            }
        });
    }

    /** The items; the current position is kept, or moved to the last item when the list got shorter. */
    public void setData(List<?> data) {
        this.data = data;
        int current = getValue();
        String[] texts = new String[data.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.valueOf(data.get(i));
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, texts.length - 1));
        setDisplayedValues(texts.length == 0 ? null : texts);
        setValue(Math.min(current, getMaxValue()));
    }

    public int getCurrentItemPosition() {
        return getValue();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        this.onWheelChangeListener = listener;
    }

    /**
     * This and the setters below only store their value, and NumberPicker ignores them; the
     * library's WheelPicker draws its curved, atmospheric and indicator effects from them.
     */
    public void setAtmospheric(boolean atmospheric) {
        this.atmospheric = atmospheric;
    }

    public void setCurved(boolean curved) {
        this.curved = curved;
    }

    public void setIndicator(boolean indicator) {
        this.indicator = indicator;
    }

    public void setIndicatorSize(int size) {
        this.indicatorSize = size;
    }

    public void setIndicatorColor(int color) {
        this.indicatorColor = color;
    }
}
