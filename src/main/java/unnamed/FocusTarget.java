/*
 * An abstract focusable modifier node: subclasses report their focus state and handlers, and are
 * told of each state change.
 */
package unnamed;

/** A modifier node that can take focus. */
public abstract class FocusTarget extends ModifierNode implements TreeBound {
    public boolean entering;
    public boolean exiting;
    public boolean requestPending;

    public abstract FocusStateKind focusState();

    public abstract FocusHandlers eventNode();

    /**
     * Receives both states, so a subclass can tell Inactive to Active apart from ActiveParent to
     * Active.
     */
    public abstract void dispatchFocusChange(FocusStateKind previous, FocusStateKind current);
}
