/*
 * Holds the app context and a deleted flag that guards further use.
 */
package unnamed;

import android.content.Context;

/** The app the installations belong to. */
public final class InstallationsSettings {
    public final Context context;
    public boolean deleted;

    public InstallationsSettings(Context context) {
        this.context = context;
    }

    /**
     * deleted starts false, so this passes until something sets it; after that, every call throws
     * IllegalStateException.
     */
    public void ensureActive() {
        if (deleted) {
            throw new IllegalStateException("FirebaseApp was deleted");
        }
    }
}
