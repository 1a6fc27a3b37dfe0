package unnamed;

/** Walks the focus tree. */
public final class FocusTree {
    private FocusTree() {
    }

    /** The child of target that holds focus, or is the parent of the node that does. */
    public static FocusTarget activeChild(FocusTarget target) {
        for (ModifierNode node = target.child; node != null; node = node.child) {
            if (node instanceof FocusTarget) {
                FocusStateKind state = ((FocusTarget) node).focusState();
                if (state != FocusStateKind.Inactive) {
                    return (FocusTarget) node;
                }
            }
        }
        return null;
    }
}
