package unnamed;

/** The callback an action mode reports to. */
public final class ActionCallbackHolder {
}
