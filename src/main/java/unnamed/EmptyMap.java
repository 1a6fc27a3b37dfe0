package unnamed;

import java.util.Collections;
import java.util.Map;

/** The empty map (the stdlib's own is internal to it). */
public final class EmptyMap {
    public static final Map INSTANCE = Collections.emptyMap();

    private EmptyMap() {
    }
}
