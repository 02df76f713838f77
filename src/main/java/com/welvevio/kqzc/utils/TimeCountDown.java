/*
 * A button that runs one sixty-second countdown at a time. It reports start, each tick, a manual
 * stop and the natural finish to one optional listener. startCountDown replaces any running timer,
 * cancelCountDown ends it, and the timer field is non-null only while a countdown is running.
 */
package com.welvevio.kqzc.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

/**
 * 倒计时按钮: counts 60 seconds down once started, telling the listener each second.
 */
public class TimeCountDown extends android.widget.Button {
    private static final int SECONDS = 60;
    private OnTimerCountDownListener listener;
    private CountDownTimer timer;

    public TimeCountDown(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTimerCountDownListener(OnTimerCountDownListener listener) {
        this.listener = listener;
    }

    public void startCountDown() {
        // A restart drops the old timer without calling onCountDownStop.
        cancelTimer();
        timer = new CountDownTimer(SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (listener != null) {
                    // Rounds up to whole seconds, so 59,990 ms left shows 60 and 1,200 ms shows 2.
                    listener.onCountDownTick((int) ((millisUntilFinished + 999) / 1000));
                }
            }

            @Override
            public void onFinish() {
                // Cleared so a later cancelCountDown sees no timer and reports no stop.
                timer = null;
                if (listener != null) {
                    listener.onCountDownFinish();
                }
            }
        };
        // onCountDownStart comes before timer.start, so the listener hears of the start before the
        // first tick.
        if (listener != null) {
            listener.onCountDownStart();
        }
        timer.start();
    }

    public void cancelCountDown() {
        // onCountDownStop fires only when a running timer was actually cancelled.
        if (cancelTimer() && listener != null) {
            listener.onCountDownStop();
        }
    }

    private boolean cancelTimer() {
        if (timer == null) {
            return false;
        }
        timer.cancel();
        timer = null;
        return true;
    }

    public interface OnTimerCountDownListener {
        void onCountDownStart();

        void onCountDownTick(int secondsLeft);

        void onCountDownStop();

        void onCountDownFinish();
    }
}
