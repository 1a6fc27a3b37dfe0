package unnamed;

/** Cancels a running job. */
public interface CancelHandle {
    void cancel();
}
