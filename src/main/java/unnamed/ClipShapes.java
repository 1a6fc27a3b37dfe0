package unnamed;

/** The clip of a scrollable container; the view layer clips its own children, so it adds nothing. */
public final class ClipShapes {
    public static final Dispatcher2 DEFAULT = EmptyModifier.INSTANCE;

    private ClipShapes() {
    }
}
