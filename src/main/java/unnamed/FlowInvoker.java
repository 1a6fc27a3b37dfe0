package unnamed;

import kotlin.coroutines.Continuation;

/** Runs a flow; suspends through the given frame. */
public interface FlowInvoker {
    Object invokeFlow(Continuation continuation);
}
