package unnamed;

/** The ordinal of a 1-based enum number (a message operation or a oneof case). */
public final class EnumIndex {
    private EnumIndex() {
    }

    public static int ordinal(int number) {
        return MethodOrdinals.ordinalOf(number);
    }

    public static int ordinalOf(int number) {
        return MethodOrdinals.ordinalOf(number);
    }
}
