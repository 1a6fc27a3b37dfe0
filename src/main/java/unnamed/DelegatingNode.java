package unnamed;

/** A modifier node that hands its work to delegate nodes. */
public class DelegatingNode extends ModifierNode {
    public ModifierNode firstDelegate;
}
