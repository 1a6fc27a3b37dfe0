package unnamed;

import kotlin.coroutines.Continuation;

/** Another name of {@link a51}. */
public abstract class SuspendFrame extends a51 {
    public SuspendFrame(Continuation<Object> completion) {
        super(completion);
    }
}
