package unnamed;

/** The equality policies of snapshot states. */
public final class StatePolicies {
    public static final Object STRUCTURAL = new Object();
    public static final Object REFERENTIAL = new Object();

    private StatePolicies() {
    }
}
