package unnamed;

/** A pointer's state at the previous input event. */
public final class PreviousInputData {
    public final long uptimeMillis;
    public final long positionOnScreen;
    public final boolean down;

    public PreviousInputData(long uptimeMillis, long positionOnScreen, boolean down) {
        this.uptimeMillis = uptimeMillis;
        this.positionOnScreen = positionOnScreen;
        this.down = down;
    }
}
