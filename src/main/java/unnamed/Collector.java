package unnamed;

import kotlin.coroutines.Continuation;

/**
 * kotlin.coroutines.Continuation under the name its callers use: its context (the w51) and its
 * resume, which delivers one value.
 */
public interface Collector extends Continuation<Object> {
}
