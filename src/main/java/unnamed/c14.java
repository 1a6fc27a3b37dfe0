package unnamed;

/** A media item; b is its local configuration. */
public final class c14 {
    public z04 b;
}
