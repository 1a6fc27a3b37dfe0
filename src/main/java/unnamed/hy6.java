package unnamed;

/** A tap of a node at a position. */
public final class hy6 {
    public final iy6 node;
    public final long position;

    public hy6(iy6 node, long position) {
        this.node = node;
        this.position = position;
    }
}
