package unnamed;

import kotlin.coroutines.Continuation;

/** Executes a suspending call; suspends through the given frame. */
public interface SuspendFunctionOwner {
    Object execute(Object argument, Continuation continuation);
}
