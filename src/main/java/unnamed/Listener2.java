package unnamed;

import kotlin.jvm.functions.Function1;

/** kotlin.jvm.functions.Function1 under the name its callers use. */
public interface Listener2 extends Function1<Object, Object> {
    /** The name some callers give the call. */
    default Object onResult(Object value) {
        return invoke(value);
    }
}
