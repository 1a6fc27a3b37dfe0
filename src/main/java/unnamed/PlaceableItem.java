package unnamed;

/** A measured item that can be placed. */
public final class PlaceableItem {
}
