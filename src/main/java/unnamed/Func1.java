package unnamed;

import kotlin.jvm.functions.Function1;

/** kotlin.jvm.functions.Function1 under the name its callers use. */
public interface Func1 extends Function1<Object, Object> {
    /** The name some callers give the call. */
    default Object call(Object value) {
        return invoke(value);
    }
}
