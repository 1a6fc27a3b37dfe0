package unnamed;

import java.util.HashMap;

/** The open data streams of a room, by stream id. */
public final class ObserverDispatcher {
    public final Object streams = new HashMap();
}
