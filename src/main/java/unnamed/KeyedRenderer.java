package unnamed;

/** Renders a Keyed (a function reference) as its class's first interface. */
public final class KeyedRenderer {
    private KeyedRenderer() {
    }

    public static String describe(Keyed keyed) {
        return keyed.getClass().getGenericInterfaces()[0].toString();
    }
}
