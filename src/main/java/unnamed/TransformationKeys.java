package unnamed;

/** The key of an image request's transformations. */
public final class TransformationKeys {
    public static final Object transformations = "coil#transformations";

    private TransformationKeys() {
    }
}
