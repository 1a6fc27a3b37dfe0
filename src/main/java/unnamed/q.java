package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Shows a tap's indication; the coroutine body of a node's tap. */
public final class q implements Function2<Object, Object, Object> {
    public final iy6 node;
    public final long position;
    public final my6 indication;
    public final hy6 tap;
    public final Object completion;

    public q(iy6 node, long position, my6 indication, hy6 tap, Object completion) {
        this.node = node;
        this.position = position;
        this.indication = indication;
        this.tap = tap;
        this.completion = completion;
    }

    /** The coroutine body: there is no interaction source to tell here, so it ends at once. */
    @Override
    public Object invoke(Object scope, Object continuation) {
        return Unit.INSTANCE;
    }
}
