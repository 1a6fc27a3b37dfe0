package unnamed;

import android.content.Context;

/** Wraps a context for package-manager queries. */
public final class PackageManagerWrappers {
    private PackageManagerWrappers() {
    }

    public static PackageContext of(Context context) {
        return new PackageContext(context);
    }
}
