/*
 * Builds a toggle modifier from the theme, state, enabled flag, shape and click provider. One
 * InteractionTracker is remembered in the composer and shared by the indication and the toggle
 * element, so both react to the same interactions.
 */
package unnamed;

public final class ModifierFactory implements Combiner {
    public final IndicationSpec theme;
    public final ToggleState state;
    public final boolean enabled;
    public final ShapeSpec shape;
    public final ArrayProvider onClick;

    public ModifierFactory(IndicationSpec theme, ToggleState state, boolean enabled, ShapeSpec shape, ArrayProvider onClick) {
        this.theme = theme;
        this.state = state;
        this.enabled = enabled;
        this.shape = shape;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        Dispatcher2 modifier = (Dispatcher2) first;
        Frame composer = (Frame) second;
        ((Number) third).intValue();

        // beginGroup and the endGroup call below must stay paired, with the same key on every
        // call, for the remembered slot to be found again.
        composer.beginGroup(-1525724089);
        Object remembered = composer.peekRemembered();
        // EmptyMarker means nothing has been stored yet, so the tracker is created once and reused
        // on later calls.
        if (remembered == EmptyMarker.VALUE) {
            remembered = new InteractionTracker();
            composer.storeRemembered(remembered);
        }
        InteractionTracker interactions = (InteractionTracker) remembered;

        // The chain starts from the empty root, so the result holds only the indication and the
        // toggle element.
        Dispatcher2 themed = IndicationHelper.apply(ModifierRoot.EMPTY, interactions, this.theme);
        Dispatcher2 previewInstance = themed.combine(new ToggleElement(this.state, interactions, null, this.enabled, this.shape, this.onClick));
        composer.endGroup(false);
        return previewInstance;
    }
}
