package unnamed;

/** A modifier node bound into a layout tree: its layout node and the tree's owner. */
public interface TreeBound {
    LayoutTreeNode layoutNode();

    Object owner();
}
