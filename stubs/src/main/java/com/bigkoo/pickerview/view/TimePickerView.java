// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by any registry): picks a date and time, one wheel for each of
// year, month, day, hour, minute and second that setType shows; the choice is kept within setRangDate.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY,
            Calendar.MINUTE, Calendar.SECOND};
    private final Calendar start;
    private final Calendar end;
    /**
     * The choice starts at the current time, clamped into the range; the library starts at the
     * date given to the builder's setDate when one is set.
     */
    private final Calendar chosen = Calendar.getInstance();

    public TimePickerView(PickerOptions options) {
        super(options, 6);
        start = options.startDate != null ? options.startDate : new Calendar.Builder().setDate(1900, 0, 1).build();
        end = options.endDate != null ? options.endDate : new Calendar.Builder().setDate(2100, 11, 31).build();
        clamp();
        for (int i = 0; i < wheels.size(); i++) {
            wheels.get(i).setVisibility(i < FIELDS.length && options.type[i] ? View.VISIBLE : View.GONE);
        }
        fill();
    }

    private void clamp() {
        if (chosen.before(start)) {
            chosen.setTimeInMillis(start.getTimeInMillis());
        } else if (chosen.after(end)) {
            chosen.setTimeInMillis(end.getTimeInMillis());
        }
    }

    /** Sets each wheel's items (the day wheel to the chosen month's days) and its current item from the choice. */
    private void fill() {
        for (int i = 0; i < wheels.size() && i < FIELDS.length; i++) {
            // Months and days always span their full ranges here, and clamp snaps the choice back
            // into range; the library narrows them in the range's first and last year.
            int low = i == 0 ? start.get(Calendar.YEAR) : i == 2 ? 1 : 0;
            int high = i == 0 ? end.get(Calendar.YEAR) : chosen.getActualMaximum(FIELDS[i]);
            List<String> items = new ArrayList<>();
            for (int v = low; v <= high; v++) {
                items.add(String.valueOf(i == 1 ? v + 1 : v));
            }
            wheels.get(i).setItems(items);
            wheels.get(i).setCurrentItem(chosen.get(FIELDS[i]) - low);
        }
    }

    @Override
    protected void onWheelChanged(int index) {
        int low = index == 0 ? start.get(Calendar.YEAR) : index == 2 ? 1 : 0;
        if (index <= 1) {
            chosen.set(Calendar.DAY_OF_MONTH, 1);
        }
        chosen.set(FIELDS[index], wheels.get(index).getCurrentItem() + low);
        if (index <= 1) {
            chosen.set(Calendar.DAY_OF_MONTH, Math.min(wheels.get(2).getCurrentItem() + 1, chosen.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        clamp();
        fill();
        if (options.timeSelectChangeListener != null) {
            options.timeSelectChangeListener.onTimeSelectChanged(chosen.getTime());
        }
    }

    @Override
    public void returnData() {
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(new Date(chosen.getTimeInMillis()), clickView());
        }
    }
}
