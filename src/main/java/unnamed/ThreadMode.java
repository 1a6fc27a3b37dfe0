package unnamed;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.SupervisorKt;

/** Base of the timeline thread modes; supervisorJob is kotlinx.coroutines' SupervisorJob(). */
public abstract class ThreadMode {
    protected ThreadMode() {}

    public static CompletableJob supervisorJob() {
        return SupervisorKt.SupervisorJob(null);
    }
}
