/*
 * Both checks throw IllegalStateException when the flag or the current thread differs from the
 * expected one.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/** Checks of the GL thread and its state. */
public final class ThreadChecks {
    private ThreadChecks() {
    }

    public static void checkFlag(AtomicBoolean flag, boolean expected) {
        // With expected true the renderer must be initialized, and with false it must not be.
        if (flag.get() != expected) {
            throw new IllegalStateException(expected ? "OpenGlRenderer is not initialized" : "OpenGlRenderer is already initialized");
        }
    }

    public static void checkThread(Thread thread) {
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Method call must be on the GL thread");
        }
    }
}
