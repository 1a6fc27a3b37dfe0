package unnamed;

import android.content.Context;

/** The density of a context's display. */
public final class Densities {
    private Densities() {
    }

    public static DensityInfo fromContext(Context context) {
        return new DensityInfo(context.getResources().getDisplayMetrics().density);
    }
}
