package unnamed;

/** A job a room waits on. */
public final class PendingJob {
}
