package unnamed;

/** The size an image is loaded at. */
public final class TargetSize {
}
