package unnamed;

import kotlin.coroutines.Continuation;

/**
 * SuspendLambdaImpl (a suspend lambda) under the name its subclasses use. Its subclasses take their
 * completion as a Collector and create Collectors.
 */
public abstract class AuthRequest extends SuspendLambdaImpl implements Collector {
    public AuthRequest(int arity, Continuation<Object> completion) {
        super(arity, completion);
    }

    public abstract Collector create(Collector completion, Object value);

    @Override
    public Continuation<Object> create(Continuation<Object> completion, Object value) {
        return create((Collector) completion, value);
    }
}
