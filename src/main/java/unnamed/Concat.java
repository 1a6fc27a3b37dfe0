package unnamed;

/** Another name of {@link StringHelpers}; builderOf starts a builder with prefix, value and suffix. */
public final class Concat extends StringHelpers {
    private Concat() {}

    public static String intSuffix(Object value, String prefix) {
        return withPrefix(value, prefix);
    }

    public static StringBuilder builderOf(String prefix, Object value, String suffix) {
        return new StringBuilder(wrap(value, prefix, suffix));
    }
}
