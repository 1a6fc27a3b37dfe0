package unnamed;

/** Told of a task's result. */
public interface SuccessListener {
    void onResult(Object value);
}
