package unnamed;

/** A value waiting to be collected. */
public final class CollectorInput {
}
