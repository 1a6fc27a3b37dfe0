package unnamed;

/** Picks Bluetooth devices; kind picks the variant. */
public final class DeviceFilter {
    public final int kind;
    public final Object owner;
    public final Object source;

    public DeviceFilter(int kind, Object owner, Object source) {
        this.kind = kind;
        this.owner = owner;
        this.source = source;
    }
}
