package unnamed;

import kotlin.coroutines.Continuation;

/** SuspendLambdaImpl (a suspend lambda) under the name its subclasses use. */
public abstract class AuthRequest extends SuspendLambdaImpl {
    public AuthRequest(int arity, Continuation<Object> completion) {
        super(arity, completion);
    }
}
