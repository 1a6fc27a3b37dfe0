package unnamed;

import java.util.Objects;

/** Steps of a generated hashCode: add a field's hash, then multiply. */
public final class StringHashes {
    private StringHashes() {
    }

    public static int addHash(String value, int hash, int multiplier) {
        return (hash + Objects.hashCode(value)) * multiplier;
    }

    public static int addLongHash(int hash, int multiplier, long value) {
        return (hash + Long.hashCode(value)) * multiplier;
    }
}
