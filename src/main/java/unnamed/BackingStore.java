package unnamed;

/** The store a cache keeps its records in. */
public final class BackingStore {
}
