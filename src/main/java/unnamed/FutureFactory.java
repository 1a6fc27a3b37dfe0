package unnamed;

/** The layout node and owner of a modifier node, and the stack walk of delegates. */
public final class FutureFactory {
    private FutureFactory() {
    }

    public static LayoutTreeNode requireLayoutNode(Object node) {
        return ((TreeBound) node).layoutNode();
    }

    public static Object requireOwner(Object node) {
        return ((TreeBound) node).owner();
    }

    public static ModifierNode pop(NodeVector stack) {
        return stack == null || stack.size == 0 ? null : (ModifierNode) stack.removeLast();
    }

    /** Hands the item the holder of the payload dispatched to it. */
    public static void dispatch(QueueItem item, PendingResultHolder holder) {
        item.dispatch(holder);
    }
}
