package unnamed;

/** Bundle keys of media fields: the field number in radix 36. */
public final class MediaKeys {
    private MediaKeys() {
    }

    public static String fieldKey(int field) {
        return Integer.toString(field, 36);
    }
}
