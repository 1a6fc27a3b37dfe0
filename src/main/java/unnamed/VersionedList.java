package unnamed;

/** A list's change count, which tells followers that it changed. */
public final class VersionedList {
    public int modCount;
}
