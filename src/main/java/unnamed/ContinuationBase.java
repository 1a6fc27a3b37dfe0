package unnamed;

import kotlin.coroutines.Continuation;

/** Another name of {@link a51}. */
public abstract class ContinuationBase extends a51 {
    public ContinuationBase(Continuation<Object> completion) {
        super(completion);
    }
}
