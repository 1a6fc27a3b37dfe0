package unnamed;

/** Another name of {@link Logger2}: an alignment by variant, with the throws its callers name. */
public final class CommonOps extends Logger2 {
    public CommonOps(int variant) {
        super(variant);
    }

    public static void throwIllegalState(String message) {
        Errors.illegalState(message);
    }

    public static void throwIllegalArgument(String message) {
        Errors.illegalArgument(message);
    }
}
