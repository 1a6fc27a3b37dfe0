package unnamed;

/** The name of a state value. */
public final class StateNames {
    private StateNames() {
    }

    public static String stateName(Object state) {
        return String.valueOf(state);
    }
}
