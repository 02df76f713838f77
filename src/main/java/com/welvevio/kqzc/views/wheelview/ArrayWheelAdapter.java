package com.welvevio.kqzc.views.wheelview;

/**
 * The simple Array wheel adapter
 * 
 * @param <T>
 *            the element type
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

    /** Max length value meaning no limit */
    public static final int NO_LIMIT = -1;
    
    // items
    private T items[];
    // max items length
    private int maxLength;

    /**
     * Constructor
     * 
     * @param items
     *            the items
     * @param maxLength
     *            the max items length
     */
    public ArrayWheelAdapter(T items[], int maxLength) {
        this.items = items;
        this.maxLength = maxLength;
    }
    
    /**
     * Constructor
     * 
     * @param items
     *            the items
     */
    public ArrayWheelAdapter(T items[]) {
        this(items, NO_LIMIT);
    }

    /**
     * Returns null for any index outside the array instead of throwing.
     */
    @Override
    public String getItem(int index) {
        if (index >= 0 && index < items.length) {
            return items[index].toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public int getMaximumLength() {
        // Returns NO_LIMIT (-1) unless a limit was passed to the constructor.
        return maxLength;
    }
}
