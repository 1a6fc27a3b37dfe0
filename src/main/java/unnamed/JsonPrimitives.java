/*
 * Gives CallLogJsonParser's JSON helpers more static names: each method passes its argument
 * straight to an inherited member and returns that member's result unchanged, and FORMAT exposes
 * the inherited json instance.
 */
package unnamed;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;

/** Another name of {@link CallLogJsonParser}, with the names its callers give its members. */
public final class JsonPrimitives extends CallLogJsonParser {
    public static final Json FORMAT = json;

    private JsonPrimitives() {}

    public static JsonObject parseObject(String text) {
        return parseJsonObjectOrNull(text);
    }

    /**
     * stringOrNull and asStringOrNull both return contentOrNull's result, so callers may use
     * either name.
     */
    public static String stringOrNull(JsonElement element) {
        return contentOrNull(element);
    }

    public static String asStringOrNull(JsonElement element) {
        return contentOrNull(element);
    }

    public static Long asLongOrNull(JsonElement element) {
        return longOrNull(element);
    }
}
