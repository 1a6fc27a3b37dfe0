/*
 * Holds the backend registry and the executor that transport events are scheduled with, plus a
 * logger named after the class.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

/** Schedules transport events on their backends. */
public final class EventScheduler {
    /**
     * Static, so every scheduler logs under the same logger.
     */
    public static final Logger logger = Logger.getLogger(EventScheduler.class.getName());
    public final BackendRegistry backends;
    public final Executor executor;

    public EventScheduler(BackendRegistry backends, Executor executor) {
        this.backends = backends;
        this.executor = executor;
    }
}
