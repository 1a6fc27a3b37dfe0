package unnamed;

/** A press interaction. */
public final class t65 {
}
