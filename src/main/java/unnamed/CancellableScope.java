package unnamed;

/** A scope told what to undo when it is cancelled. */
public interface CancellableScope {
    void onCancel(Object handle);
}
