package unnamed;

/** The text Kotlin string templates build, under the names their callers use. */
public class StringHelpers extends StringOps {
    StringHelpers() {}

    /** prefix, value and then suffix as one string. */
    public static String wrap(Object value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    /** The names other callers give wrap without a suffix. */
    public static String withPrefix(Object value, String prefix) {
        return wrap(value, prefix, "");
    }

    public static String appendAndClose(StringBuilder builder, Object value, char suffix) {
        return ListUtils.appendWithSuffix(builder, value, suffix);
    }
}
