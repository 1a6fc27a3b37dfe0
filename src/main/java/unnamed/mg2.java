package unnamed;

import kotlin.jvm.functions.Function1;

/** kotlin.jvm.functions.Function1 whose implementations and callers name the call b. */
public interface mg2 extends Function1<Object, Object> {
    Object b(Object value);

    @Override
    default Object invoke(Object value) {
        return b(value);
    }
}
