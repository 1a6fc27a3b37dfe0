package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Releases a press of a focusable node; kind 0 for a map entry, 1 for the tracked press. */
public final class t implements Function2<Object, Object, Object> {
    public final v node;
    public final t65 press;
    public final Object completion;
    public final int kind;

    public t(v node, t65 press, Object completion, int kind) {
        this.node = node;
        this.press = press;
        this.completion = completion;
        this.kind = kind;
    }

    /** The coroutine body: there is no interaction source to tell here, so it ends at once. */
    @Override
    public Object invoke(Object scope, Object continuation) {
        return Unit.INSTANCE;
    }
}
