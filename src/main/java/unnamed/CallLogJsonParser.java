package unnamed;

public abstract class CallLogJsonParser {
    /**
     * Shared parser used by parseJsonObjectOrNull.
     */
    public static final o63 json = tz2.a(new a13(3));

    /**
     * A boolean is read only when primitive.d() is false; contentOrNull uses the opposite test.
     * Non-primitives give null.
     */
    public static Boolean asBooleanOrNull(kotlinx.serialization.json.b element) {
        kotlinx.serialization.json.d primitive = null;
        if (element instanceof kotlinx.serialization.json.d) {
            primitive = (kotlinx.serialization.json.d) element;
        }
        if (primitive != null && !primitive.d()) {
            return g63.c(primitive);
        }
        return null;
    }

    public static kotlinx.serialization.json.c parseJsonObjectOrNull(String text) {
        Object result;
        // Any Throwable from parsing is caught and yields null. Valid JSON that is not an object
        // also yields null.
        try {
            kotlinx.serialization.json.b element = json.c(text);
            if (element instanceof kotlinx.serialization.json.c) {
                result = (kotlinx.serialization.json.c) element;
            } else {
                result = null;
            }
        } catch (Throwable throwable) {
            result = new yn5(throwable);
        }
        // result is an object, null, or a yn5 failure marker; only the marker is mapped to null
        // here.
        return (kotlinx.serialization.json.c) (!(result instanceof yn5) ? result : null);
    }

    public static String contentOrNull(kotlinx.serialization.json.b element) {
        kotlinx.serialization.json.d primitive = null;
        if (element instanceof kotlinx.serialization.json.d) {
            primitive = (kotlinx.serialization.json.d) element;
        }
        if (primitive != null && primitive.d()) {
            return primitive.b();
        }
        return null;
    }

    public static Long longOrNull(kotlinx.serialization.json.b element) {
        kotlinx.serialization.json.d primitive = null;
        if (element instanceof kotlinx.serialization.json.d) {
            primitive = (kotlinx.serialization.json.d) element;
        }
        if (primitive != null && !primitive.d()) {
            Long value = null;
            try {
                // An f63 from g63.e leaves value null, so the method returns null instead of
                // throwing.
                value = g63.e(primitive);
            }
            catch (f63 e) {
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

    public static kotlinx.serialization.json.c asJsonObjectOrNull(kotlinx.serialization.json.b element) {
        if (element instanceof kotlinx.serialization.json.c) {
            return (kotlinx.serialization.json.c) element;
        }
        return null;
    }
}
