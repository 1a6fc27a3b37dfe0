package unnamed;

/** Another name of {@link Checks}. */
public final class EqualityUtils extends Checks {
    private EqualityUtils() {}
}
