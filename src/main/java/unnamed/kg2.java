package unnamed;

import kotlin.jvm.functions.Function0;

/** kotlin.jvm.functions.Function0 whose callers name the call a. */
public interface kg2 extends Function0<Object> {
    Object a();

    @Override
    default Object invoke() {
        return a();
    }
}
