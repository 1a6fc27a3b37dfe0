package unnamed;

/** A node of a modifier chain: attached while in a layout, with its kinds and neighbours. */
public class ModifierNode {
    public final ModifierNode node = this;
    public boolean attached;
    public ModifierNode parent;
    public ModifierNode child;
    public int kindSet;
    public int aggregateChildKindSet;
}
