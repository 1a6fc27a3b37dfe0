package unnamed;

import java.util.Comparator;

import kotlin.jvm.functions.Function1;

/** Orders items by the Comparable key a function reads from them, in the given direction. */
public final class KeyOrder implements Comparator {
    public final Function1 key;
    public final SortOrder order;

    public KeyOrder(Function1 key, SortOrder order) {
        this.key = key;
        this.order = order;
    }

    @Override
    public int compare(Object a, Object b) {
        int result = ((Comparable) key.invoke(a)).compareTo(key.invoke(b));
        return order == SortOrder.ASCENDING ? result : -result;
    }
}
