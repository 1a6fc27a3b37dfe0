package unnamed;

/** Helpers the compiler calls: the ordinal of an enum state, string joining. */
public final class CompilerHelpers {
    private CompilerHelpers() {
    }

    public static int ordinal(Object state) {
        return ((Enum) state).ordinal();
    }

    public static String concat(StringBuilder builder, Object value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
