package unnamed;

/** Where a JSON field's value is read from. */
public interface JsonFieldSource {
}
