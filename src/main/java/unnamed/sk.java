package unnamed;

/** Reads a composition local at a node (D). */
public final class sk {
    private sk() {
    }

    public static Object D(Object node, Object local) {
        return null;
    }
}
