package unnamed;

import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonPrimitive;

/** Another name of {@link CallLogJsonParser}; primitive makes a JSON string. */
public final class JsonValues extends CallLogJsonParser {
    private JsonValues() {}

    public static JsonPrimitive primitive(String value) {
        return JsonElementKt.JsonPrimitive(value);
    }

    /** The names other callers give primitive, asBooleanOrNull and contentOrNull. */
    public static JsonPrimitive primitiveOf(String value) {
        return primitive(value);
    }

    public static Boolean booleanOrNull(JsonElement element) {
        return asBooleanOrNull(element);
    }

    public static String stringOrNull(JsonElement element) {
        return contentOrNull(element);
    }
}
