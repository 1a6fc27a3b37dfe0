package unnamed;

/** A layout pass of a node; needsUpdate asks for it to run again. */
public final class LayoutPassNode {
    public boolean needsUpdate;
}
