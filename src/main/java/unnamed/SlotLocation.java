package unnamed;

/** Where a value sits in a slot table: its group, and its slot in the group (null for the node). */
public final class SlotLocation {
    public final int group;
    public final Integer index;

    public SlotLocation(int group, Integer index) {
        this.group = group;
        this.index = index;
    }
}
