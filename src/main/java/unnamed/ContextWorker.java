package unnamed;

import android.content.Context;

/** Work done for a context on a dispatcher. */
public final class ContextWorker {
    public final Context context;
    public final Object dispatcher;

    public ContextWorker(Context context, Object dispatcher) {
        this.context = context;
        this.dispatcher = dispatcher;
    }
}
