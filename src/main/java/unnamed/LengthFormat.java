package unnamed;

/** Writes a length that the list updates carry as an unsigned 32-bit number. */
public final class LengthFormat {
    private LengthFormat() {
    }

    public static String format(int length) {
        return Integer.toUnsignedString(length);
    }
}
