package unnamed;

/** Publishes a data track through its packet queue. */
public final class DataTrackPublisher {
    public final ByteQueue sender = new ByteQueue();
}
