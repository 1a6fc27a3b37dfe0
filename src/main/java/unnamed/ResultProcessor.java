package unnamed;

import kotlin.coroutines.Continuation;

/** Processes a result; suspends through the given frame. */
public interface ResultProcessor {
    Object process(Continuation continuation);
}
