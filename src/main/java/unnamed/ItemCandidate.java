package unnamed;

/** An item offered to a selector. */
public final class ItemCandidate {
}
