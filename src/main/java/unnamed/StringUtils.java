package unnamed;

/** Another name of {@link StringHelpers}. */
public final class StringUtils extends StringHelpers {
    private StringUtils() {}
}
