package app.navi.view;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Stack;
import java.util.Vector;

/**
 * Ordered collection of overlay items.
 * New items are inserted at the front.
 */
public final class ItemStack implements IdRemovable {

    /**
     * Declared as a Stack but used as a Vector with front insertion; removeIds replaces it with a
     * plain Vector.
     */
    public Vector<OverlayItem> items = new Stack<OverlayItem>();

    /**
     * Removes overlay items by their IDs.
     * 
     * Filters out items whose IDs match the provided set.
     * 
     * @param ids set of IDs to remove (null or empty set causes no-op)
     */
    @Override
    public final void removeIds(Set<Long> ids) {
        // Builds a new collection of the kept items and swaps it in, so lists taken earlier from
        // getItems or takeFirst still point at the old collection.
        if (ids == null) {
            return;
        }
        Vector<OverlayItem> it = new Vector<OverlayItem>();
        if (ids == null || ids.size() == 0) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            if (!ids.contains(items.get(i).getId())) {
                it.add(items.get(i));
            }
        }
        items = new Vector<OverlayItem>(it);
    }

    /**
     * Returns the number of items in this stack.
     * 
     * @return item count (0 if items collection is null)
     */
    public final int getCount() {
        int count = 0;
        if (items != null) {
            count = items.size();
        }
        return count;
    }

    /**
     * Returns the first N items without removing them.
     * 
     * Items are returned from the beginning (index 0) of the internal collection.
     * If n exceeds available items, returns a copy of all items; otherwise a view of the first n.
     * If items collection is null or empty, returns an empty list.
     * 
     * @param n number of items to return from the front
     * @return list of items (may be fewer than n if fewer items exist)
     */
    public final List<OverlayItem> takeFirst(int n) {
        List<OverlayItem> newitems = null;
        if (items == null || items.size() == 0) {
            newitems = new ArrayList<OverlayItem>();
        } else {
            if (n >= items.size()) {
                newitems = new ArrayList<OverlayItem>(items);
            } else {
                // For smaller n this is a live view backed by items, so changes to the stack show
                // through it and structural changes can invalidate it.
                newitems = items.subList(0, n);
            }
        }
        return newitems;
    }

    /**
     * Pushes an item to the front of the stack.
     * 
     * Inserts the item at position 0 in the internal collection.
     * 
     * @param item the item to insert at the top of the stack
     */
    public final void pushFront(OverlayItem item) {
        if (items == null) {
            items = new Vector<OverlayItem>();
        }
        // Newest items sit at index 0, so takeFirst returns the most recent first.
        items.add(0, item);
    }

    /**
     * Pushes multiple items to the front of the stack.
     * 
     * Inserts all items starting at position 0 in the internal collection.
     * 
     * @param list list of items to insert at the top of the stack
     */
    public final void pushAllFront(List<OverlayItem> list) {
        if (items == null) {
            items = new Vector<OverlayItem>();
        }
        // The whole list goes in ahead of the existing items and keeps its own order.
        items.addAll(0, list);
    }

    /**
     * Returns the underlying items collection.
     * 
     * @return the internal vector of overlay items
     */
    public final List<OverlayItem> getItems() {
        return items;
    }

    /**
     * Removes all items from the stack.
     */
    public final void clear() {
        items.clear();
    }
}
