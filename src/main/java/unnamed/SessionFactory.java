/*
 * Creates a ContextSession for a given context from the stored provider and settings; each call
 * returns a new session and the boolean argument is not read.
 */
package unnamed;

import android.content.Context;

public final class SessionFactory implements SessionProvider {
    public final ErrorUtil provider;
    public final SessionSettings config;

    public SessionFactory(ErrorUtil provider, SessionSettings config) {
        this.provider = provider;
        this.config = config;
    }

    public final SessionHandle create(Context context, boolean flag) {
        return new ContextSession(context, this.provider, this.config);
    }
}
