package unnamed;

/** Follows a layout node's children: the generation seen last and the subscribed nodes. */
public final class NodeOwner {
    public final UiLayoutNode node;
    public int generation;
    public final NodeSet set = new NodeSet();

    public NodeOwner(UiLayoutNode node) {
        this.node = node;
    }
}
