package unnamed;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.InlineClassDescriptor;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonPrimitive;

/** kotlinx.serialization.json's primitive readers, as RoomEventParser reaches them from Java. */
public final class JsonUtils {
    /** The descriptor of an unquoted JSON literal. */
    public static final InlineClassDescriptor literalDescriptor;

    static {
        SerialDescriptor descriptor = JsonElementKt.getJsonUnquotedLiteralDescriptor();
        literalDescriptor = descriptor instanceof InlineClassDescriptor ? (InlineClassDescriptor) descriptor : null;
    }

    private JsonUtils() {}

    /** The primitive's long value; a primitive that is not one throws JsonParseException. */
    public static Long getLongValue(JsonPrimitive primitive) {
        try {
            return JsonElementKt.getLong(primitive);
        } catch (RuntimeException e) {
            throw new JsonParseException(e.getMessage());
        }
    }

    public static Boolean getBooleanOrNull(JsonPrimitive primitive) {
        return JsonElementKt.getBooleanOrNull(primitive);
    }
}
