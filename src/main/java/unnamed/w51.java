package unnamed;

import kotlin.coroutines.CoroutineContext;

/** kotlin.coroutines.CoroutineContext under the name its callers use. */
public interface w51 extends CoroutineContext {}
