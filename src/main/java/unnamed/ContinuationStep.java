package unnamed;

import kotlin.coroutines.Continuation;

/** Another name of {@link a51}. */
public abstract class ContinuationStep extends a51 {
    public ContinuationStep(Continuation<Object> completion) {
        super(completion);
    }
}
