package unnamed;

/** Another name of {@link StringHelpers}, with the names its callers give wrap. */
public final class TextJoin extends StringHelpers {
    private TextJoin() {}

    public static String join(String prefix, Object value) {
        return withPrefix(value, prefix);
    }

    public static String append(Object value, String prefix) {
        return withPrefix(value, prefix);
    }

    public static String joinNumber(Object value, String prefix, String suffix) {
        return wrap(value, prefix, suffix);
    }
}
