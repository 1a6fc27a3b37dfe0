package unnamed;

import java.util.HashMap;

/** A map keyed by long values; a null capacity takes the default. */
public final class LongKeyMap extends HashMap {
    public LongKeyMap(Integer capacity) {
        super(capacity == null ? 16 : Math.max(capacity, 1));
    }
}
