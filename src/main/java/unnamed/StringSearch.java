package unnamed;

/** Another name of {@link StringOps}. */
public final class StringSearch extends StringOps {
    private StringSearch() {}
}
