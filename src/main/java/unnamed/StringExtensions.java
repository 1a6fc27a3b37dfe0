package unnamed;

/** Another name of {@link StringOps}. */
public final class StringExtensions extends StringOps {
    private StringExtensions() {}
}
