package unnamed;

/** Reads packed layout constraints: max width, min width, max height, min height, 16 bits each. */
public final class ConstraintValues {
    private ConstraintValues() {
    }

    public static int maxWidth(long constraints) {
        return (int) (constraints >>> 48 & 0xFFFF);
    }

    public static int minWidth(long constraints) {
        return (int) (constraints >>> 32 & 0xFFFF);
    }

    public static int maxHeight(long constraints) {
        return (int) (constraints >>> 16 & 0xFFFF);
    }

    public static int minHeight(long constraints) {
        return (int) (constraints & 0xFFFF);
    }
}
