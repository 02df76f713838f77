/*
 * Chains limits through the public next field. Subclasses report availability and their limit, and
 * record new counts.
 */
package app.navi.view;

/** A limit that can be chained: each one may hand on to the next. */
public abstract class LimitBase {
    public LimitBase next;

    public abstract boolean isAvailable();

    public abstract int getLimit();

    public abstract void recordCount(int newCount);
}
