package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * kotlin.coroutines.jvm.internal.ContinuationImpl, the frame of a suspend function. Its frames
 * name the resume step r or invokeSuspend: each overrides one, and a call under either name runs it.
 */
public abstract class a51 extends ContinuationImpl {
    public a51(Continuation<Object> completion) {
        super(completion);
    }

    @Override
    protected Object invokeSuspend(Object result) {
        return r(result);
    }

    public Object r(Object result) {
        return invokeSuspend(result);
    }
}
