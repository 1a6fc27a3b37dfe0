package unnamed;

/** Another name of {@link StringOps}. */
public final class StringMatch extends StringOps {
    private StringMatch() {}
}
