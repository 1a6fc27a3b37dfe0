/*
 * Exposes EmptyModifier's single instance as the constant ROOT, and cannot itself be instantiated.
 */
package unnamed;

/** The empty modifier. */
public final class ModifierRoots {
    public static final Dispatcher2 ROOT = EmptyModifier.INSTANCE;

    private ModifierRoots() {
    }
}
