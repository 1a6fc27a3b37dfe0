package unnamed;

import kotlin.jvm.functions.Function1;

/** A one-argument callback; onResult is its invoke under another name. */
public interface ActionCallback extends Function1<Object, Object> {
    default void onResult(Object value) {
        invoke(value);
    }
}
