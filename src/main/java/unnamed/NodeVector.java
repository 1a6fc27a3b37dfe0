/*
 * Keeps nodes in the first size slots of items, an array the caller supplies; lookups scan
 * linearly, and removal is only from the end.
 */
package unnamed;

import java.util.Arrays;

/** A growable array of nodes. */
public final class NodeVector {
    public Object[] items;
    public int size;

    public NodeVector(Object[] items) {
        this.items = items;
    }

    public void add(Object item) {
        if (size == items.length) {
            // Doubles the capacity with a floor of 16, so an empty starting array grows 0 to 16,
            // then 32.
            items = Arrays.copyOf(items, Math.max(16, size * 2));
        }
        items[size++] = item;
    }

    public boolean contains(Object item) {
        for (int i = 0; i < size; i++) {
            if (items[i] == item || items[i] != null && items[i].equals(item)) {
                return true;
            }
        }
        return false;
    }

    public Object removeLast() {
        Object item = items[--size];
        items[size] = null;
        return item;
    }
}
