package unnamed;

import android.content.Context;

/** A client bound to a context, with its action and task. */
public final class ContextClient {
    public final Context context;
    public final IndexedAction action;
    public final IndexedTask task;

    public ContextClient(Context context, IndexedAction action, IndexedTask task) {
        this.context = context;
        this.action = action;
        this.task = task;
    }
}
