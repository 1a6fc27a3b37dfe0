package unnamed;

import kotlin.coroutines.Continuation;

/** Another name of {@link a51}. */
public abstract class BaseContinuation extends a51 {
    public BaseContinuation(Continuation<Object> completion) {
        super(completion);
    }
}
