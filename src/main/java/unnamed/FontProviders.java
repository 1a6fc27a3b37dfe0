package unnamed;

import android.content.Context;

/** Finds the emoji font provider of a device; none here. */
public final class FontProviders {
    private FontProviders() {
    }

    public static FontProviderResult lookup(Context context) {
        return null;
    }
}
