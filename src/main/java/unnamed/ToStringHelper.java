package unnamed;

/** The renderer of function references when reflection is not available. */
public final class ToStringHelper {
    public static final ToStringHelper INSTANCE = new ToStringHelper();

    private ToStringHelper() {
    }
}
