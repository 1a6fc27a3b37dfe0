package unnamed;

/** A layout node drawn in a graphics layer with set properties. */
public final class LayerPropertiesNode {
    public Object layerBlock;
}
