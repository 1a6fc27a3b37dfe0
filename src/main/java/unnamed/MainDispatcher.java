package unnamed;

/** The main-thread dispatcher. */
public final class MainDispatcher {
}
