package unnamed;

/** A focus move in a direction, which a handler may cancel. */
public final class FocusRequest {
    public final int direction;
    public boolean cancelled;

    public FocusRequest(int direction) {
        this.direction = direction;
    }
}
