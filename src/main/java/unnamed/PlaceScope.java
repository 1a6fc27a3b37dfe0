/*
 * Subclasses place an item at a pixel offset, either with a z-index or with a layer block.
 */
package unnamed;

/** Places measured items. */
public abstract class PlaceScope {
    public abstract void placeAt(PlaceableItem item, int x, int y, float zIndex);

    public abstract void placeWithLayer(PlaceableItem item, int x, int y, Object layerBlock);

    /**
     * Ignores mask and passes every other argument to placeWithLayer.
     */
    public static void placeWithLayerDefaults(PlaceScope scope, PlaceableItem item, int x, int y, Object layerBlock, int mask) {
        scope.placeWithLayer(item, x, y, layerBlock);
    }
}
