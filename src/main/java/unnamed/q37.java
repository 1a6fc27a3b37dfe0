package unnamed;

/** A timeline window; b is its media item. */
public final class q37 {
    public c14 b;
}
