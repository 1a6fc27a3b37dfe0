package unnamed;

/** Places a layout node's content; localToRoot maps a local offset to the root. */
public abstract class Coordinator {
    public ModifierNode tailNode;

    public abstract long localToRoot(long offset);
}
