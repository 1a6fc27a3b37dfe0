package unnamed;

/** Joins modifiers into one chain. */
public final class ModifierFactories {
    private ModifierFactories() {
    }

    public static Dispatcher2 combine(Object outer, Object inner) {
        return ((Dispatcher2) outer).then((Dispatcher2) inner);
    }
}
