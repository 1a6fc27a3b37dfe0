package unnamed;

/** Helpers of generated code: toString and hashCode steps, and the exception of a failed check. */
public final class k83 {
    public static String p(oi2 c, int key, int id, oi2 same, boolean unused) { return ComposeStrings.groupedString(c, key, id, same, unused); }
    public static RuntimeException h(oi2 c, int key, boolean unused) { return ComposeStrings.invalidBranch(c, key, unused); }
    private k83() {
    }

    /** Appends a long and a suffix to the builder and returns its text. */
    public static String o(long value, String suffix, StringBuilder builder) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /** One hashCode step: (hash + value) * multiplier. */
    public static int a(int value, int hash, int multiplier) {
        return (hash + value) * multiplier;
    }

    public static IllegalStateException i(String message) {
        return new IllegalStateException(message);
    }
}
