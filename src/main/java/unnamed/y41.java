package unnamed;

import kotlin.coroutines.Continuation;

/** The frame a channel's send or receive suspends in. */
public interface y41 extends Continuation<Object> {
}
