package unnamed;

/** The position of a scrollable, saved with SAVER. */
public final class ScrollPosition {
    public static final Object SAVER = new Object();
    public final InteractionHandle interactions = new InteractionHandle();
    public int value;
}
