package unnamed;

import java.util.HashMap;

/** The listeners of a source, with their executors. */
public final class ExecutorRegistry {
    public final HashMap mediaHandler = new HashMap();
    public final HashMap executors = new HashMap();
    public ListenerItem listenerItem;
}
