package unnamed;

import kotlin.jvm.functions.Function1;

/** A one-argument callback; onResult is its invoke under another name. */
public interface ActionCallback extends Function1<Object, Object> {
    default void onResult(Object value) {
        invoke(value);
    }

    /** A callback run for its result alone: invoke with no argument. */
    default Object run() {
        return invoke(null);
    }
}
