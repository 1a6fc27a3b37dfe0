package unnamed;

/** Folds a boolean into a hash with the multiplier of the fields before it. */
public final class HashUtil {
    private HashUtil() {
    }

    public static int combine(int hash, int multiplier, boolean value) {
        return hash + multiplier * Boolean.hashCode(value);
    }
}
