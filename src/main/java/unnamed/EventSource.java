/*
 * Builds an EventList by appending values in order and copying them out.
 */
package unnamed;

import java.util.ArrayList;

/** Collects values into an EventList. */
public final class EventSource {
    private final ArrayList items = new ArrayList();

    /**
     * Returns this so calls can chain; null values and duplicates are kept.
     */
    public EventSource add(Object item) {
        items.add(item);
        return this;
    }

    /**
     * toArray copies, so a list already built does not change when more values are added.
     */
    public EventList build() {
        return new EventList(items.toArray());
    }

    public EventList currentEvents() {
        return build();
    }
}
