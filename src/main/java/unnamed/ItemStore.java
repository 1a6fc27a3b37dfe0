package unnamed;

import java.util.LinkedHashMap;

/** Keyed items, the last put of a key winning. */
public final class ItemStore {
    public final LinkedHashMap items = new LinkedHashMap();

    public void put(KeyedItem item) {
        items.put(item.key, item);
    }
}
