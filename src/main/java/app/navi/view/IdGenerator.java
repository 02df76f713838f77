/*
 * Returns "style" followed by a process-wide atomic counter: "style1", then "style2", and so on.
 * The count starts over with the process.
 */
package app.navi.view;

import java.util.concurrent.atomic.AtomicLong;

/** Ids that are new within the process. */
public final class IdGenerator {
    private static final AtomicLong LAST = new AtomicLong();

    public static String nextId() {
        return "style" + LAST.incrementAndGet();
    }
}
