package unnamed;

import kotlin.coroutines.Continuation;

/** The frame a channel's receive-catching suspends in. */
public interface aw0 extends Continuation<Object> {
}
