package unnamed;

import android.util.ArrayMap;

import java.util.HashSet;

/** A source's state listeners and their executors; dispatcher registers audio callbacks. */
public final class ListenerRegistry {
    public final HashSet listeners = new HashSet();
    public final ArrayMap executors = new ArrayMap();
    public AudioDispatcher dispatcher;
}
