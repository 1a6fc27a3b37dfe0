package unnamed;

/** HashCodes.addBoolean under the name its callers use. */
public final class HashUtil {
    private HashUtil() {
    }

    public static int combine(int hash, int multiplier, boolean value) {
        return HashCodes.addBoolean(hash, multiplier, value);
    }
}
