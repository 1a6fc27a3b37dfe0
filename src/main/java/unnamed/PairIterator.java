/*
 * Walks a flat array in which keys and values alternate, returning one map entry per key/value
 * pair.
 */
package unnamed;

public final class PairIterator extends ArrayIteratorBase {
    public final ObjectMap map;

    public PairIterator(ObjectMap map) {
        this.map = map;
    }

    public final Object next() {
        int i = this.index;
        // The index moves by two per call. From index 4, the key is items[4], the value is
        // items[5], and the next index is 6.
        this.index = i + 2;
        Object[] items = this.items;
        Object key = items[i];
        Object value = items[i + 1];
        ObjectMap map = this.map;
        return new ObjectMapEntry(map, key, value);
    }
}
