package unnamed;

/** The modifier nodes of a layout node: head, tail and the inner coordinator. */
public final class ModifierChain {
    public ModifierNode head;
    public ModifierNode tail;
    public Object innerCoordinator;
}
