/*
 * Builds lists: builder returns a new EventSource on each call, TAG is one shared
 * EventListBuilder, and sortedCopy makes a sorted list.
 */
package unnamed;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;

/** An immutable list, with its builder and a sorted copy. */
public abstract class ListProvider extends AbstractList {
    public static final EventListBuilder TAG = new EventListBuilder();

    public static EventSource builder() {
        return new EventSource();
    }

    /**
     * Sorts a fresh copy, so items stays unchanged. List.sort is stable, so equal items keep their
     * order.
     */
    public static EventList sortedCopy(Collection items, Comparator order) {
        ArrayList copy = new ArrayList(items);
        copy.sort(order);
        return new EventList(copy.toArray());
    }
}
