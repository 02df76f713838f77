/*
 * Draws the adapter's items around the selected index, shifted by a pixel offset that touch drags
 * build up. Each full item height of drag becomes a change of the selected index through
 * setCurrentItem, which is the only place the changing listeners are notified. In cyclic mode
 * indices wrap in both drawing and selection; otherwise rows past either end are left blank and
 * out-of-range selections are ignored. Measuring, drawing and drag steps all share itemHeight,
 * which follows the text size.
 */
package com.welvevio.kqzc.views.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：显示当前项和上下各两项，拖动选择，松手时停在最近的一项
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;

    private WheelAdapter adapter;
    private boolean cyclic;
    private int currentItem;
    /**
     * Drag distance in pixels not yet turned into item steps; a positive value means a downward
     * drag, which moves toward earlier items. It stays below one item height during a drag and is
     * reset to zero whenever the selection is set.
     */
    private float scrollOffset;
    /**
     * Y of the previous touch event, so that each move adds only its own delta to scrollOffset.
     */
    private float lastY;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 18 scaled by display density, so at density 2 the text is 36 px and itemHeight is 72 px.
        textPaint.setTextSize(18 * getResources().getDisplayMetrics().density);
        linePaint.setColor(Color.GRAY);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // Clamps the selection into the new item range without notifying listeners: a selection of
        // 7 with a five-item adapter becomes 4, and an empty adapter gives 0.
        if (currentItem >= adapter.getItemsCount()) {
            currentItem = Math.max(0, adapter.getItemsCount() - 1);
        }
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index, boolean animated) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // Wraps negative and too-large indices: with 12 items, -1 gives ((-1 % 12) + 12) % 12
            // = 11, and 13 gives 1.
            index = ((index % count) + count) % count;
        }
        // Listeners hear only real changes, with the old and the new index; the offset below is
        // cleared even when the index stays the same.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
        }
        scrollOffset = 0;
        invalidate();
    }

    private float itemHeight() {
        return textPaint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for room for five rows (360 px at 72 px per row), but resolveSize lets an exact or
        // smaller parent size win.
        int height = (int) (itemHeight() * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        float h = itemHeight(), center = getHeight() / 2f;
        // Runs i from -3 to 3, one row past each visible edge, so a row sliding in during a drag
        // is already drawn.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = center + i * h + scrollOffset;
            textPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            canvas.drawText(String.valueOf(adapter.getItem(index)), getWidth() / 2f,
                    y - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
        // The two lines bound the selected row's slot, half an item height above and below the
        // centre.
        canvas.drawLine(0, center - h / 2, getWidth(), center - h / 2, linePaint);
        canvas.drawLine(0, center + h / 2, getWidth(), center + h / 2, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops a scrolling parent from taking over the gesture once vertical movement
                // starts.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                // Truncates toward zero, so only whole item heights count: at 72 px per item, an
                // offset of 150 gives 2 steps and -150 gives -2.
                int steps = (int) (scrollOffset / itemHeight());
                if (steps != 0) {
                    // The remainder is taken before setCurrentItem, which zeroes scrollOffset, and
                    // restored after it: 150 - 2 * 72 = 6 px stays. Positive steps select an
                    // earlier item.
                    float rest = scrollOffset - steps * itemHeight();
                    setCurrentItem(currentItem - steps, false);
                    scrollOffset = rest;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release the leftover offset snaps to the nearest item: 40 px of 72 rounds to
                // one step back, while 30 px rounds to none.
                setCurrentItem(currentItem - Math.round(scrollOffset / itemHeight()), false);
                scrollOffset = 0;
                invalidate();
                break;
        }
        // Consumes every event once an adapter is set, so move and up events keep arriving after
        // the down.
        return true;
    }
}
