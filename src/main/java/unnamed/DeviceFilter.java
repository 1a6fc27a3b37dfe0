package unnamed;

/** Picks Bluetooth devices; kind picks the variant. */
public final class DeviceFilter implements DeviceResolver {
    public final int kind;
    public final Object owner;
    public final Object source;

    public DeviceFilter(int kind, Object owner, Object source) {
        this.kind = kind;
        this.owner = owner;
        this.source = source;
    }

    /** The Bluetooth device of an endpoint is not known here. */
    @Override
    public Object resolve(Object endpoint) {
        return null;
    }
}
