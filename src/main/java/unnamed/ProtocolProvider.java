package unnamed;

/** Provides a value on each get. */
public interface ProtocolProvider {
    Object get();
}
