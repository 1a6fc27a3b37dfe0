package unnamed;

/** Another name of {@link StringOps}. */
public final class TextParsing extends StringOps {
    private TextParsing() {}
}
