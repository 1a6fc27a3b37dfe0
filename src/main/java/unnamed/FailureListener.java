package unnamed;

/** Told when a task fails. */
public interface FailureListener {
    void onFailure(Exception error);

    /** A failed connection is a failure too. */
    default void onFailed(Object result) {
        onFailure(new Exception(String.valueOf(result)));
    }
}
