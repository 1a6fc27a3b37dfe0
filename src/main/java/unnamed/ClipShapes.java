package unnamed;

/** Clipping shapes of scrollables. */
public final class ClipShapes {
    public static final Object DEFAULT = new Object();

    private ClipShapes() {
    }
}
