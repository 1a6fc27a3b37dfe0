package unnamed;

import kotlin.coroutines.Continuation;

/** kotlin.coroutines.Continuation under the name its callers use. */
public interface Continuation2 extends Continuation<Object> {}
