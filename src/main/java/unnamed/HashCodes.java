package unnamed;

/** A step of a data class's hashCode: the flag's hash added to hash, times multiplier. */
public final class HashCodes {
    private HashCodes() {}

    public static int addBoolean(int hash, int multiplier, boolean flag) {
        return (hash + Boolean.hashCode(flag)) * multiplier;
    }

    /** The name other callers give addBoolean. */
    public static int mixBoolean(int hash, int multiplier, boolean flag) {
        return addBoolean(hash, multiplier, flag);
    }
}
