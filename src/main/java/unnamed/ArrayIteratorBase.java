package unnamed;

/** An iterator over an array of items, at index. */
public abstract class ArrayIteratorBase {
    public Object[] items;
    public int index;
}
