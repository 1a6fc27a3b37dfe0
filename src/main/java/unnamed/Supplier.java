package unnamed;

/** Supplies a value on each get. */
public interface Supplier {
    Object get();
}
