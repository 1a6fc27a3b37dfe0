package unnamed;

/** A mutable boolean: X. */
public final class bk5 {
    public boolean X;
}
