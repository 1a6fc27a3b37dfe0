package unnamed;

/** The ordinal of a 1-based message operation. */
public final class MethodOrdinals {
    private MethodOrdinals() {
    }

    public static int ordinalOf(int operation) {
        return operation - 1;
    }
}
