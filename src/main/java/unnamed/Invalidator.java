package unnamed;

import android.view.View;

/** Invalidates its target view. */
public final class Invalidator {
    public final View target;

    public Invalidator(View target) {
        this.target = target;
    }
}
