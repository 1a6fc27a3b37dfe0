package unnamed;

/** A value of no type: nothing is ever one. */
public final class Nothing {
    private Nothing() {
    }
}
