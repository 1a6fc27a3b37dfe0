package unnamed;

import kotlin.coroutines.Continuation;

/** Makes a request of a service; suspends through the given frame. */
public interface ApiClient {
    Object request(Object method, Object path, Object body, Object headers, long timeout, Continuation continuation);
}
