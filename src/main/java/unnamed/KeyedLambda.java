package unnamed;

/** A composable lambda with its key, and whether it tracks its reads. */
public final class KeyedLambda {
    public final int key;
    public final Object block;
    public final boolean tracked;

    public KeyedLambda(int key, Object block, boolean tracked) {
        this.key = key;
        this.block = block;
        this.tracked = tracked;
    }
}
