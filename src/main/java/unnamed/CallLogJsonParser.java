package unnamed;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

public abstract class CallLogJsonParser {
    /**
     * Shared parser used by parseJsonObjectOrNull.
     */
    public static final Json json = Json.Default;

    /**
     * A boolean is read only when primitive.isString() is false; contentOrNull uses the opposite test.
     * Non-primitives give null.
     */
    public static Boolean asBooleanOrNull(JsonElement element) {
        JsonPrimitive primitive = null;
        if (element instanceof JsonPrimitive) {
            primitive = (JsonPrimitive) element;
        }
        if (primitive != null && !primitive.isString()) {
            return JsonElementKt.getBooleanOrNull(primitive);
        }
        return null;
    }

    public static JsonObject parseJsonObjectOrNull(String text) {
        Object result;
        // Any Throwable from parsing is caught and yields null. Valid JSON that is not an object
        // also yields null.
        try {
            JsonElement element = json.parseToJsonElement(text);
            if (element instanceof JsonObject) {
                result = (JsonObject) element;
            } else {
                result = null;
            }
        } catch (Throwable throwable) {
            result = new Failure(throwable);
        }
        // result is an object, null, or a Failure marker; only the marker is mapped to null
        // here.
        return (JsonObject) (!(result instanceof Failure) ? result : null);
    }

    public static String contentOrNull(JsonElement element) {
        JsonPrimitive primitive = null;
        if (element instanceof JsonPrimitive) {
            primitive = (JsonPrimitive) element;
        }
        if (primitive != null && primitive.isString()) {
            return primitive.getContent();
        }
        return null;
    }

    public static Long longOrNull(JsonElement element) {
        JsonPrimitive primitive = null;
        if (element instanceof JsonPrimitive) {
            primitive = (JsonPrimitive) element;
        }
        if (primitive != null && !primitive.isString()) {
            Long value = null;
            try {
                // A NumberFormatException from getLong leaves value null, so the method returns null instead of
                // throwing.
                value = JsonElementKt.getLong(primitive);
            }
            catch (NumberFormatException e) {
            }
            // Only values within the JavaScript safe integer range are accepted
            if (value != null && -9007199254740991L <= value && value < 9007199254740992L) {
                // For example, 9007199254740991 is returned, while 9007199254740992 or
                // -9007199254740992 gives null.
                return value;
            }
        }
        return null;
    }

    public static JsonObject asJsonObjectOrNull(JsonElement element) {
        if (element instanceof JsonObject) {
            return (JsonObject) element;
        }
        return null;
    }
}
