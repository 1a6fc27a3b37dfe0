/*
 * Holds eight values captured at construction. When invoked with a Frame and an Integer, it passes
 * them to HttpKt.request together with that frame. The Integer is only null-checked, and its value
 * is not passed on.
 */
package unnamed;

import kotlin.Unit;

public final class SlotInvoker implements SuspendFunction2 {
    public final ArrayProvider scope;
    public final Dispatcher2 dispatcher;
    public final boolean flag;
    public final Mode mode;
    public final Listener3 listener;
    public final SuspendFunction2 delegate;
    public final int index;
    public final int count;

    public SlotInvoker(ArrayProvider arrayProvider, Dispatcher2 dispatcher2, boolean z, Mode mode, Listener3 listener3, SuspendFunction2 suspendFunction2, int i, int i2) {
        this.scope = arrayProvider;
        this.dispatcher = dispatcher2;
        this.flag = z;
        this.mode = mode;
        this.listener = listener3;
        this.delegate = suspendFunction2;
        this.index = i;
        this.count = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Frame frame = (Frame) obj;
        ((Integer) obj2).getClass();
        // index | 1 sets the lowest bit before ChangedFlags.update, so 6 becomes 7 while 7 stays
        // 7.
        HttpKt.request(this.scope, this.dispatcher, this.flag, this.mode, this.listener, this.delegate, frame, ChangedFlags.update(this.index | 1), this.count);
        return Unit.INSTANCE;
    }
}
