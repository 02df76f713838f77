/*
 * Holds the page number a paged list requests next: increment moves to the next page, reset goes
 * back to page 1, and isDefault tells whether the next answer replaces the list.
 */
package app.util;

/**
 * The page a paged list asks for next; it starts at the first page.
 */
public class Counter {

    public static final int FIRST_PAGE = 1;

    public int count = FIRST_PAGE;

    public String getCountText() {
        return String.valueOf(count);
    }

    public void increment() {
        count++;
    }

    public void reset() {
        count = FIRST_PAGE;
    }

    /** True while on the first page, whose answer replaces the list instead of adding to it. */
    public boolean isDefault() {
        return count == FIRST_PAGE;
    }
}
