package unnamed;

/** Another name of {@link TextPattern}. */
public final class IdPattern extends TextPattern {
    public IdPattern(String pattern) {
        super(pattern);
    }
}
