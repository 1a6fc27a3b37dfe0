package unnamed;

import kotlin.coroutines.Continuation;

/** Collects a flow's values; suspends through the given frame. */
public interface CollectorHost {
    Object collect(Object collector, Continuation continuation);
}
