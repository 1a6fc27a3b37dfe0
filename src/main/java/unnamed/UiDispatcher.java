package unnamed;

import java.util.ArrayList;

/** Runs tasks on the UI thread, also at frames. */
public final class UiDispatcher {
    public final Object lock = new Object();
    public final ArrayList frameTasks = new ArrayList();
}
