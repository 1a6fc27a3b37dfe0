package unnamed;

/** Another name of {@link JsonValues}, as MultiRoleWrapper calls it. */
public final class JsonFactory {
    private JsonFactory() {}

    public static kotlinx.serialization.json.JsonPrimitive primitive(String value) {
        return JsonValues.primitive(value);
    }
}
