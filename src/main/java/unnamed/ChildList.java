package unnamed;

/** The children of a layout node, over a versioned list. */
public final class ChildList {
    public final Object backing = new VersionedList();
}
