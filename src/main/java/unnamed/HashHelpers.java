package unnamed;

/** Steps of a data class's hashCode: the field's hash added to hash, times multiplier. */
public final class HashHelpers {
    private HashHelpers() {
    }

    public static int hashWith(int hash, int multiplier, Object value) {
        return (hash + value.hashCode()) * multiplier;
    }

    public static int hashWithFlag(int hash, int multiplier, boolean flag) {
        return HashCodes.addBoolean(hash, multiplier, flag);
    }
}
