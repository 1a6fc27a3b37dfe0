package unnamed;

/** A modifier node that knows its laid-out size (packed). */
public class BoundsNode extends ModifierNode {
    public long size;
}
