package unnamed;

/** The z-index of a placed item, as a state. */
public final class PlacedItemState {
    public final FloatValueState zIndexState;

    public PlacedItemState(FloatValueState zIndexState) {
        this.zIndexState = zIndexState;
    }
}
