/*
 * Continuation that stores the resumed value, marks its state and calls the delegate's handleCall
 * again with itself. Any result other than suspension is wrapped in tl0.
 */
package unnamed;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SuspendingCallContinuation extends a51 {

    public final Channel2 delegate;

    public int state;
    public Object result;

    public SuspendingCallContinuation(Channel2 c, a51 cont) {
        super(cont);
        this.delegate = c;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        int oldState = this.state;
        // Sets the top bit and keeps the lower bits, so a state of 1 becomes 0x80000001.
        this.state = oldState | Integer.MIN_VALUE;
        Object callResult = this.delegate.handleCall((Object) null, 0, 0L, this);
        // The suspension marker is returned as it is so that the caller keeps suspending; only
        // completed results are wrapped.
        return callResult == CoroutineSingletons.COROUTINE_SUSPENDED ? callResult : new tl0(callResult);
    }
}
