/*
 * Draws INDEXES top to bottom in equal slots and maps each touch's y position to a slot. While a
 * finger is down or moving over a slot, its letter is shown in the optional overlay TextView and
 * passed with its position to the listener; lifting the finger, or touching below the bar, hides
 * the overlay. Both setters return this so they can be chained.
 */
package com.welvevio.kqcj.citypicker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The A-Z bar beside the city list: touching a letter shows it in the overlay and reports it.
 */
public class SideIndexBar extends View {

    public interface OnIndexTouchedChangedListener {
        void onIndexChanged(String index, int position);
    }

    /**
     * The position given to the listener is the index in this array, so the letter A is position
     * 2.
     */
    public static final String[] INDEXES = {"定", "热", "A", "B", "C", "D", "E", "F", "G", "H", "J", "K", "L", "M",
            "N", "P", "Q", "R", "S", "T", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView overlay;
    private OnIndexTouchedChangedListener listener;

    public SideIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        // 12 sp converted to pixels through scaledDensity, so the letters follow the user's font
        // size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public SideIndexBar setOverlayTextView(TextView overlay) {
        this.overlay = overlay;
        return this;
    }

    public SideIndexBar setOnIndexChangedListener(OnIndexTouchedChangedListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Slot height; a 480 px bar with 24 entries gives 20 px per slot.
        float item = getHeight() / (float) INDEXES.length;
        for (int i = 0; i < INDEXES.length; i++) {
            // The baseline sits at 0.7 of a slot, 14 px into a 20 px slot, so each letter sits
            // about in the middle of its slot.
            canvas.drawText(INDEXES[i], getWidth() / 2f, item * (i + 0.7f), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch at y 250 on a 480 px bar gives 250 / 480 * 24 = 12.5, cut to 12, which is "L"; a
        // small negative y also casts to 0 and counts as the first slot.
        int i = (int) (event.getY() / getHeight() * INDEXES.length);
        // Fires on every down and move event, even when the slot has not changed, so the listener
        // sees the same index many times.
        if (i >= 0 && i < INDEXES.length && event.getAction() != MotionEvent.ACTION_UP) {
            if (overlay != null) {
                overlay.setVisibility(VISIBLE);
                overlay.setText(INDEXES[i]);
            }
            if (listener != null) {
                listener.onIndexChanged(INDEXES[i], i);
            }
        } else if (overlay != null) {
            overlay.setVisibility(GONE);
        }
        // Always consumes the event so the view keeps receiving the move and up events of the
        // gesture.
        return true;
    }
}
