package unnamed;

import android.content.Context;

/** A session bound to a context, with its error reporter and its settings. */
public final class ContextSession implements SessionHandle {
    public final Context context;
    public final ErrorUtil errors;
    public final SessionSettings settings;

    public ContextSession(Context context, ErrorUtil errors, SessionSettings settings) {
        this.context = context;
        this.errors = errors;
        this.settings = settings;
    }
}
