package unnamed;

/** kotlin.jvm.functions.Function0 whose implementations and callers name the call run. */
public interface Function0 extends kotlin.jvm.functions.Function0<Object> {
    Object run();

    @Override
    default Object invoke() {
        return run();
    }
}
