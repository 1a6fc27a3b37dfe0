package unnamed;

/** Told when a bitmap is consumed. */
public final class BitmapCallback {
}
