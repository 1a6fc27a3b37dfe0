package unnamed;

/** Another name of {@link StringOps}. */
public final class StringsKt extends StringOps {
    private StringsKt() {}
}
