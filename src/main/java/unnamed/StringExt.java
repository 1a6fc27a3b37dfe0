package unnamed;

/** Another name of {@link StringOps}. */
public final class StringExt extends StringOps {
    private StringExt() {}
}
