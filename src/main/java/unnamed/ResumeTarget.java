package unnamed;

import kotlin.coroutines.Continuation;

/** kotlin.coroutines.Continuation under the name its callers use. */
public interface ResumeTarget extends Continuation<Object> {}
