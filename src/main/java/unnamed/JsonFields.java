package unnamed;

import kotlinx.serialization.json.JsonElementBuildersKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonObjectBuilder;

/** kotlinx.serialization.json's JsonObjectBuilder.put under the names its callers use. */
public final class JsonFields {
    private JsonFields() {}

    public static void putString(JsonObjectBuilder builder, String key, String value) {
        JsonElementBuildersKt.put(builder, key, value);
    }

    public static void putBoolean(JsonObjectBuilder builder, String key, Boolean value) {
        JsonElementBuildersKt.put(builder, key, value);
    }

    public static void putNumber(JsonObjectBuilder builder, String key, Number value) {
        JsonElementBuildersKt.put(builder, key, value);
    }

    /** A new builder (its constructor is open to Java only). */
    public static JsonObjectBuilder newBuilder() {
        return new JsonObjectBuilder();
    }

    public static JsonObject build(JsonObjectBuilder builder) {
        return builder.build();
    }

    /** Puts under key the object that block builds. */
    public static void putObject(JsonObjectBuilder builder, String key, Function1<? super JsonObjectBuilder, Unit> block) {
        JsonElementBuildersKt.putJsonObject(builder, key, block);
    }
}
