package unnamed;

/** A hash set of nodes: elements in slots, and one metadata byte per slot in groups of eight. */
public final class NodeSet {
    public Object[] elements = new Object[0];
    public long[] metadata = {0x80808080808080FFL};
}
