package unnamed;

import android.content.Context;

/** A context whose package manager is asked. */
public final class PackageContext {
    public final Context context;

    public PackageContext(Context context) {
        this.context = context;
    }
}
