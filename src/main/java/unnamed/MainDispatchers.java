package unnamed;

/** The main-thread dispatcher, when there is one. */
public final class MainDispatchers {
    public static final MainDispatcher main = new MainDispatcher();

    private MainDispatchers() {
    }
}
