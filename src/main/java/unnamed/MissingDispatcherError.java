package unnamed;

/** No main dispatcher is available. */
public final class MissingDispatcherError extends Error {
}
