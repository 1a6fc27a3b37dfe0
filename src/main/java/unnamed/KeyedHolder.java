package unnamed;

/** Holds a key and a secondary value. */
public final class KeyedHolder {
    public Object key;
    public Object secondary;
}
