package unnamed;

/** A prepared selection of a text field; a is its cached column. */
public final class i17 {
    public Object a;
}
