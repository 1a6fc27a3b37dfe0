package unnamed;

/** Another name of {@link Checks}; reject is its fail. */
public final class ArgumentChecks extends Checks {
    private ArgumentChecks() {}

    public static void reject(String message) {
        fail(message);
    }
}
