/*
 * Holds a long id that is set once at construction and never changes.
 */
package app.navi.view;

/** An item drawn on the map, known by its id. */
public class OverlayItem {
    private final long id;

    public OverlayItem(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
