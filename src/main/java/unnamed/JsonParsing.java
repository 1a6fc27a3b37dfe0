package unnamed;

import kotlinx.serialization.json.JsonObject;

/** Another name of {@link CallLogJsonParser}, with the names its callers give parseJsonObjectOrNull. */
public final class JsonParsing extends CallLogJsonParser {
    private JsonParsing() {}

    public static JsonObject parseObjectOrNull(String text) {
        return parseJsonObjectOrNull(text);
    }

    public static JsonObject objectOrNull(String text) {
        return parseJsonObjectOrNull(text);
    }
}
