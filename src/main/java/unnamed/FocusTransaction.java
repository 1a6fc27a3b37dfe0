package unnamed;

/** A focus transaction; ongoing while focus moves. */
public final class FocusTransaction {
    public boolean ongoing;

    public boolean isOngoing() {
        return ongoing;
    }
}
