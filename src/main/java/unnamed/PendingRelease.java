package unnamed;

/** A release of an encoder buffer that has not completed. */
public final class PendingRelease {
}
