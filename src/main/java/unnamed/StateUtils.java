package unnamed;

/** The index of a state value. */
public final class StateUtils {
    private StateUtils() {
    }

    public static int indexOfState(Object state) {
        return state instanceof Enum ? ((Enum) state).ordinal() : ((Number) state).intValue();
    }
}
