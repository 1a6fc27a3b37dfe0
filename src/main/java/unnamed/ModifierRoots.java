package unnamed;

/** The empty modifier. */
public final class ModifierRoots {
    public static final Object ROOT = new Object();

    private ModifierRoots() {
    }
}
