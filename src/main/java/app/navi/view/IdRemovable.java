/*
 * Implementers remove every item whose id is in the given set.
 */
package app.navi.view;

import java.util.Set;

/** A collection whose items can be removed by id. */
public interface IdRemovable {
    void removeIds(Set<Long> ids);
}
