package unnamed;

/** A cache shared by encoders. */
public final class SharedCache {
}
