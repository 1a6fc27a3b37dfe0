package unnamed;

/** Told when a preview request completes. */
public final class PreviewCallback {
}
