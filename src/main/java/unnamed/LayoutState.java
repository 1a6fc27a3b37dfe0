package unnamed;

/** The layout passes of a node: the current one, a pending one, and whether a measure is pending. */
public final class LayoutState {
    public final LayoutPassNode node = new LayoutPassNode();
    public LayoutPassNode pending;
    public boolean measurePending;
}
