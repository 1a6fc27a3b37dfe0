package unnamed;

/** A pointer position, packed. */
public final class yo4 {
    public final long a;

    public yo4(long a) {
        this.a = a;
    }
}
