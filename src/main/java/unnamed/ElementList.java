package unnamed;

/** A list of elements held in a map slot: the first size entries of content. */
public final class ElementList {
    public Object[] content;
    public int size;
}
