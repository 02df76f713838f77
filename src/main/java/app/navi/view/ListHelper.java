/*
 * Hands a list of track points to ListSorter.sort and returns nothing.
 */
package app.navi.view;

import java.util.List;

public final class ListHelper {
    public static void process(List<TrackPoint> trackPointList) {
        ListSorter.sort(trackPointList);
    }
}
