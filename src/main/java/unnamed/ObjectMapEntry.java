package unnamed;

/** A key and value of an ObjectMap. */
public final class ObjectMapEntry {
    public final ObjectMap map;
    public final Object key;
    public final Object value;

    public ObjectMapEntry(ObjectMap map, Object key, Object value) {
        this.map = map;
        this.key = key;
        this.value = value;
    }
}
