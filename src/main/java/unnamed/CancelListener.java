package unnamed;

/** Told when a task is cancelled. */
public interface CancelListener {
    void onComplete();
}
