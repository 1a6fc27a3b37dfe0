package unnamed;

/** A call waiting for its result; cancel ends it with an error. */
public interface PendingCall {
    void cancel(Throwable error);
}
