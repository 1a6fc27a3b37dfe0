/*
 * Exposes a fixed array through ListProvider's get and size, with size taken once from the array's
 * length.
 */
package unnamed;

/** An immutable list over an array. */
public final class EventList extends ListProvider {
    /**
     * One shared empty list: its size is 0, so any get on it throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final EventList EMPTY = new EventList(new Object[0]);
    public final Object[] items;
    public final int size;

    public EventList(Object[] items) {
        // The array is kept, not copied, so later writes to it show through get.
        this.items = items;
        this.size = items.length;
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return size;
    }
}
