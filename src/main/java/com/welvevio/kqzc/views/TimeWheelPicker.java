/*
 * A pop-up picker for a time within the next three days. Three wheels choose the day, the hour and
 * a ten-minute slot. The day and hour listeners rebuild the hour and minute lists so that today's
 * choices start after the current clock, while later days offer all 24 hours and six slots. Each
 * rebuild reads the clock at the moment it runs. On confirm, saveSelectedTime turns the chosen
 * labels into a date-time string and display text on the UseCarFragment1 given through
 * setFragment. Confirm and cancel both slide the view away and call the fragment's hideGrayView.
 */
package com.welvevio.kqzc.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.aigestudio.wheelpicker.WheelPicker;
import com.welvevio.kqzc.R;
import com.welvevio.kqzc.fragments.UseCarFragment1;
import com.welvevio.kqzc.utils.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TimeWheelPicker extends RelativeLayout implements View.OnClickListener, WheelPicker.OnItemSelectedListener {
    private UseCarFragment1 fragment;
    private Context context;
    private WheelPicker dayWheel;
    private WheelPicker hourWheel;
    private WheelPicker minuteWheel;
    private Button confirmButton;
    private Button cancelButton;
    private RelativeLayout timeView;

    /**
     * Backing lists for the three wheels. The listeners clear and refill them in place, then pass
     * them to setData again so each wheel redraws.
     */
    private List<String> dayItems;
    private List<String> hourItems;
    private List<String> minuteItems;
    /**
     * True while the day wheel is at position 0 (today). The hour listener reads it to decide
     * whether hour position 0 gets today's shortened minute list.
     */
    private boolean todaySelected = true;
    /**
     * 底部弹出框动画
     */
    private AnimationSet slideAnimation;


    public TimeWheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = View.inflate(context, R.layout.view_time_wheel, this);
        dayWheel = (WheelPicker) view.findViewById(R.id.wheel_day);
        hourWheel = (WheelPicker) view.findViewById(R.id.wheel_hour);
        minuteWheel = (WheelPicker) view.findViewById(R.id.wheel_minute);
        confirmButton = (Button) view.findViewById(R.id.choose_time_button);
        cancelButton = (Button) view.findViewById(R.id.choose_time_cancel);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        dayWheel.setAtmospheric(true);
        dayWheel.setCurved(true);
        dayWheel.setIndicator(true);
        dayWheel.setIndicatorSize(2);
        dayWheel.setIndicatorColor(getResources().getColor(R.color.color_cdcdcd));

        hourWheel.setAtmospheric(true);
        hourWheel.setCurved(true);
        hourWheel.setIndicator(true);
        hourWheel.setIndicatorSize(2);
        hourWheel.setIndicatorColor(getResources().getColor(R.color.color_cdcdcd));

        minuteWheel.setAtmospheric(true);
        minuteWheel.setCurved(true);
        minuteWheel.setIndicator(true);
        minuteWheel.setIndicatorSize(2);
        minuteWheel.setIndicatorColor(getResources().getColor(R.color.color_cdcdcd));

        timeView = (RelativeLayout) view.findViewById(R.id.time_view);

        dayItems = new ArrayList<>();
        hourItems = new ArrayList<>();
        minuteItems = new ArrayList<>();
        dayItems.add("今天");
        dayItems.add("明天");
        dayItems.add("后天");
        dayWheel.setData(dayItems);
        // Both populate methods append to the lists created just above, so the first wheels show
        // today's limits.
        this.populateHours();

        hourWheel.setData(hourItems);
        this.populateMinutes();
        minuteWheel.setData(minuteItems);
        //监听事件
        this.setupDayWheelListener();
        hourWheel.setOnWheelChangeListener(hourChangeListener);
        //选择时间的动画
        slideAnimation = new AnimationSet(true);
        // Moves the view from its place down by its own full height, sliding it out of sight
        // below.
        TranslateAnimation translateAnima = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
        translateAnima.setDuration(300);
        slideAnimation.addAnimation(translateAnima);
    }

    /**
     * Must be called before either button is tapped, because both click branches call hideGrayView
     * on this fragment.
     */
    public void setFragment(UseCarFragment1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {

    }

    /**
     * Confirm saves the choice and cancel drops it. Both start the slide-out and hide the view
     * first.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_time_button:
                if (slideAnimation != null) {
                    this.startAnimation(slideAnimation);
                }
                this.setVisibility(View.GONE);
                this.saveSelectedTime();
                fragment.hideGrayView();
                break;
            case R.id.choose_time_cancel:
                if (slideAnimation != null) {
                    this.startAnimation(slideAnimation);
                }
                this.setVisibility(View.GONE);
                fragment.hideGrayView();
                break;

            default:
                break;
        }
    }

    /**
     * Reads the label at each wheel's current position and removes every non-digit, so "9时" gives
     * hour 9 and "30分" gives "30". Day position 0 uses today's date in yyyy-MM-dd form. Positions
     * 1 and 2 ask DateUtil.getDateAfterDays for that many days ahead. The hour is not zero-padded,
     * so 9:30 gives a chosenTime ending in " 9:30:00" and display text of the day label followed
     * by " 9:30".
     */
    public void saveSelectedTime() {
        String day = dayItems.get(dayWheel.getCurrentItemPosition());
        String hour = hourItems.get(hourWheel.getCurrentItemPosition());
        //取出hour([^0-9])
        Pattern pattern = Pattern.compile("[^0-9]");
        Matcher matcher = pattern.matcher(hour);
        hour = matcher.replaceAll("").trim();
        int theHour = Integer.valueOf(hour);
        String minute = minuteItems.get(minuteWheel.getCurrentItemPosition());
        Pattern pattern1 = Pattern.compile("[^0-9]");
        Matcher matcher1 = pattern1.matcher(minute);
        minute = matcher1.replaceAll("").trim();
        // Hides the inner time panel too, besides the whole view that onClick hides.
        timeView.setVisibility(View.GONE);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date time = new Date();
        String theTime = simpleDateFormat.format(time);
        if (dayWheel.getCurrentItemPosition() == 0) {
            fragment.chosenTime = theTime + " " + theHour + ":" + minute + ":00";
        } else {
            fragment.chosenTime = DateUtil.getDateAfterDays(dayWheel.getCurrentItemPosition()) + " " + theHour + ":" + minute + ":00";
        }
        fragment.chooseTimeText.setText(day + " " + theHour + ":" + minute);

    }

    public void setupDayWheelListener() {
        dayWheel.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int position) {

            }

            @Override
            public void onWheelSelected(int position) {
                // Today: the limited hour list is rebuilt only if the full 24-hour list is
                // showing. Minutes are refreshed only when the first hour is selected, since only
                // that hour is cut short.
                if (position == 0) {
                    todaySelected = true;
                    if (hourItems.size() == 24) {
                        hourItems.clear();
                        populateHours();
                        hourWheel.setData(hourItems);
                    }
                    if (hourWheel.getCurrentItemPosition() == 0) {
                        minuteItems.clear();
                        populateMinutes();
                        minuteWheel.setData(minuteItems);
                    }
                } else {
                    // Tomorrow or later: every hour and all six slots from 00 to 50, rebuilt only
                    // while a shorter list for today is showing.
                    todaySelected = false;
                    if (hourItems.size() != 24) {
                        hourItems.clear();
                        for (int i = 0; i < 24; i++) {
                            hourItems.add(i + "时");
                        }
                        hourWheel.setData(hourItems);
                    }
                    if (minuteItems.size() != 6) {
                        minuteItems.clear();
                        for (int i = 0; i < 6; i++) {
                            minuteItems.add(i + "0分");
                        }
                        minuteWheel.setData(minuteItems);
                    }
                }
            }

            @Override
            public void onWheelScrollStateChanged(int position) {

            }
        });
    }

    /**
     * After minute 19 the current hour is skipped. At 14:25 the list runs from 15 to 23, and at
     * 14:05 it runs from 14 to 23. After 23:19 only 23 is offered.
     */
    private void populateHours() {
        if (Calendar.getInstance().get(Calendar.MINUTE) > 19) {
            if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 23) {
                for (int i = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 1; i < 24; i++) {
                    hourItems.add(i + "时");
                }
            } else {
                hourItems.add(23 + "时");
            }
        } else {
            for (int i = Calendar.getInstance().get(Calendar.HOUR_OF_DAY); i < 24; i++) {
                hourItems.add(i + "时");
            }
        }
    }

    /**
     * Builds the slots for the first hour in the list, keeping roughly forty minutes of lead. At
     * 14:05 the start is 0+4, giving 40 and 50. At 14:25 the first hour is 15 and the start is
     * 2-2=0, giving all six. At 14:55 the start is 5-2=3, giving 30 to 50. At 23 past minute 19
     * the hour stays 23 and the start is minute/10, so 23:35 gives 30 to 50.
     */
    private void populateMinutes() {
        if (Calendar.getInstance().get(Calendar.MINUTE) > 19) {
            if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 23) {
                for (int i = Calendar.getInstance().get(Calendar.MINUTE) / 10 - 2; i < 6; i++) {
                    minuteItems.add(i + "0分");
                }
            } else {
                for (int i = Calendar.getInstance().get(Calendar.MINUTE) / 10; i < 6; i++) {
                    minuteItems.add(i + "0分");
                }
            }
        } else {
            for (int i = Calendar.getInstance().get(Calendar.MINUTE) / 10 + 4; i < 6; i++) {
                minuteItems.add(i + "0分");
            }
        }
    }


    /**
     * Refreshes the minute wheel when the selected hour changes.
     */
    WheelPicker.OnWheelChangeListener hourChangeListener = new WheelPicker.OnWheelChangeListener() {
        @Override
        public void onWheelScrolled(int position) {
            return;
        }

        @Override
        public void onWheelSelected(int position) {
            // Only today's first hour is cut short. Position 0 refreshes today's slots; any other
            // position gets all six. When a later day is shown, position 0 keeps the full list
            // already set by the day listener.
            if (position == 0) {
               if (todaySelected) {
                    minuteItems.clear();
                    populateMinutes();
                    minuteWheel.setData(minuteItems);
                }
            } else {
                if (minuteItems.size() != 6) {
                    minuteItems.clear();
                    for (int i = 0; i < 6; i++) {
                        minuteItems.add(i + "0分");
                    }
                    minuteWheel.setData(minuteItems);
                }
            }
        }

        @Override
        public void onWheelScrollStateChanged(int position) {
            return;
        }


    };
}
