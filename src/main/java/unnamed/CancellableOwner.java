package unnamed;

/** Owns at most one pending call. */
public final class CancellableOwner {
    public PendingCall continuation;
}
