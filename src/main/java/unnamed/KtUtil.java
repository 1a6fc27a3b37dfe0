package unnamed;

/** Another name of {@link Checks}. */
public final class KtUtil extends Checks {
    private KtUtil() {}
}
