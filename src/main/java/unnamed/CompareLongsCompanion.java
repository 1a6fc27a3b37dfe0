package unnamed;

/** The companion object of CompareLongs. */
public final class CompareLongsCompanion {
}
