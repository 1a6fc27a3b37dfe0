package unnamed;

import kotlin.coroutines.Continuation;

/** A channel call that may suspend through the given frame. */
public interface Channel2 {
    Object handleCall(Object element, int mode, long timeout, Continuation continuation);
}
