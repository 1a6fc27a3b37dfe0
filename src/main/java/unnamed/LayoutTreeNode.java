package unnamed;

/** A node of the layout tree: its modifier chain and composition locals. */
public abstract class LayoutTreeNode {
    public ModifierChain nodes;
    public Object compositionLocalMap;

    public abstract LayoutTreeNode parentNode();
}
