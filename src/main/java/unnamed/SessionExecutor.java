package unnamed;

import java.util.concurrent.Executor;

/** The executor a camera capture session runs its callbacks on. */
public interface SessionExecutor extends Executor {
}
