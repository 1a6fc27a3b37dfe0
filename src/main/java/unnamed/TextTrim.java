package unnamed;

/** Another name of {@link StringOps}. */
public final class TextTrim extends StringOps {
    private TextTrim() {}
}
