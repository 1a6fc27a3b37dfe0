package unnamed;

import android.os.Looper;
import kotlinx.serialization.json.JsonObject;

/** Helpers its callers gather under one name: JSON reads of {@link CallLogJsonParser} and a thread check. */
public final class TsUtil extends CallLogJsonParser {
    private TsUtil() {}

    public static JsonObject parseObject(String text) {
        return parseJsonObjectOrNull(text);
    }

    public static JsonObject parseAliasBody(String text) {
        return parseJsonObjectOrNull(text);
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
