package unnamed;

/** A modifier that runs one action when its node gains focus and another when it loses it. */
public final class FocusActionElement implements rb4 {
    public final OnAction onFocus;
    public final OffAction offFocus;
    public final Object active;

    public FocusActionElement(OnAction onFocus, OffAction offFocus, Object active) {
        this.onFocus = onFocus;
        this.offFocus = offFocus;
        this.active = active;
    }
}
