package unnamed;

/** The local configuration of a media item. */
public final class z04 {
}
