package unnamed;

/** A callback that takes a value or a failure, forwarding to its target. */
public abstract class BitmapHolder implements ResultCallback {
    public Object target;

    public abstract void accept(Object value);

    public abstract void reject(FailureEvent failure);
}
