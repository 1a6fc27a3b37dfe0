package unnamed;

/** A scroll orientation. */
public enum Orientation2 {
    Vertical,
    Horizontal
}
