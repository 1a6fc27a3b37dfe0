package unnamed;

/** Another name of {@link CallLogJsonParser}. */
public final class JsonStrings extends CallLogJsonParser {
    private JsonStrings() {}
}
