/*
 * A five-star rating bar that only displays a value until setClickable(true) lets the user change
 * it. Steps are chosen with the StepSize enum, and changes are reported through a listener that
 * receives only the rating.
 */
package com.welvevio.kqzc.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 评分: five stars, in whole or half steps.
 */
public class RatingBar extends android.widget.RatingBar {

    public enum StepSize {
        Half(0.5f), Full(1f);

        /**
         * The rating increment handed to the platform's setStepSize(float).
         */
        final float step;

        StepSize(float step) {
            this.step = step;
        }
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumStars(5);
        // Starts as display only, so users can't change the rating until setClickable(true) is
        // called.
        setIsIndicator(true);
    }

    public void setStar(float star) {
        setRating(star);
    }

    public void setStepSize(StepSize stepSize) {
        // Half gives 0.5 steps, so 3.3 shows as 3.5; Full gives 1 step.
        setStepSize(stepSize.step);
    }

    /** A clickable bar takes the user's rating. */
    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        setIsIndicator(!clickable);
    }

    public void setOnRatingChangeListener(final OnRatingChangeListener listener) {
        setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(android.widget.RatingBar ratingBar, float rating, boolean fromUser) {
                // fromUser is dropped, so a rating set through setStar also reaches the listener.
                listener.onRatingChanged(rating);
            }
        });
    }

    public interface OnRatingChangeListener {
        void onRatingChanged(float rating);
    }
}
