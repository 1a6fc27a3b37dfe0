package unnamed;

/** Holds the current motion handler. */
public final class HandlerState {
    public Object value;

    public Object getValue() {
        return value;
    }
}
