package unnamed;

import kotlin.jvm.functions.Function0;

/** kotlin.jvm.functions.Function0 under the name its callers use. */
public interface ArrayProvider extends Function0<Object> {
    /** The name some callers give the call. */
    default Object current() {
        return invoke();
    }
}
