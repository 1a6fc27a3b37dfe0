package unnamed;

/** A layout node drawn in a graphics layer set up by a block. */
public final class BlockLayerNode {
    public Object layerBlock;
}
