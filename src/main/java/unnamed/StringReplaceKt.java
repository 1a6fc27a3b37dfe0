package unnamed;

/** Another name of {@link StringOps}. */
public final class StringReplaceKt extends StringOps {
    private StringReplaceKt() {}
}
