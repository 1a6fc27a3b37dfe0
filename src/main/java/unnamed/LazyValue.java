package unnamed;

/** A value made on first get. */
public interface LazyValue {
    Object get();
}
