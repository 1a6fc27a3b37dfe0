package unnamed;

/** String building of generated value classes. */
public final class StateCodes {
    private StateCodes() {
    }

    public static String appendWithSuffix(StringBuilder builder, int value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
