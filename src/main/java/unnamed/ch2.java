/*
 * Lets three-argument Kotlin function implementations supply e, with invoke delegating to it.
 */
package unnamed;

import kotlin.jvm.functions.Function3;

/** kotlin.jvm.functions.Function3 whose implementations name the call e. */
public interface ch2 extends Function3<Object, Object, Object, Object> {
    Object e(Object first, Object second, Object third);

    @Override
    default Object invoke(Object first, Object second, Object third) {
        // Callers using invoke reach the implementation's e with arguments in unchanged order.
        return e(first, second, third);
    }
}
