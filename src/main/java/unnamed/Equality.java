package unnamed;

/** Another name of {@link Checks}. */
public final class Equality extends Checks {
    private Equality() {}
}
