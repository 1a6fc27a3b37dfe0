package unnamed;

/** The never-equal policy of snapshot states. */
public final class PolicyHolder {
    public static final Object NEVER_EQUAL = new Object();

    private PolicyHolder() {
    }
}
