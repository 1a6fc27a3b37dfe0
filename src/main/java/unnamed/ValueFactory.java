package unnamed;

/** Makes the initial value of a saveable state. */
public interface ValueFactory {
}
