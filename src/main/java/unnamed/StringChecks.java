package unnamed;

/** Another name of {@link StringOps}. */
public final class StringChecks extends StringOps {
    private StringChecks() {}
}
