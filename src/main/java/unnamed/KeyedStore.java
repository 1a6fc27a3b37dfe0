package unnamed;

/** Holds a store of keyed items. */
public final class KeyedStore {
    public final ItemStore store = new ItemStore();
}
