package unnamed;

/** The dead key waiting to combine with the next key, if any. */
public final class ec1 {
    public Integer a;
}
