package unnamed;

/** Another name of {@link StringOps}. */
public final class NumberParsing extends StringOps {
    private NumberParsing() {}
}
