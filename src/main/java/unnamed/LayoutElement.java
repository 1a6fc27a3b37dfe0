package unnamed;

/** A node of the layout tree that a depth-sorted set holds. */
public interface LayoutElement {
    boolean isAttached();

    int depth();
}
