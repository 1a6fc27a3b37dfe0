package unnamed;

/** The frame clock of the UI thread, over a Choreographer. */
public final class UiFrameClock {
    public final Object choreographer;

    public UiFrameClock(Object choreographer) {
        this.choreographer = choreographer;
    }
}
