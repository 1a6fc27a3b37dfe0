package unnamed;

/** A result that is set once, with a value or an exception. */
public interface SettableResult {
    boolean set(Object value);

    boolean setException(Throwable error);
}
