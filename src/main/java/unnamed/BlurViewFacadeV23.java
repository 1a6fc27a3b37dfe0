package unnamed;

import android.view.ActionMode;
import android.view.View;

/** Starts floating action modes on a view (API 23 and later). */
public final class BlurViewFacadeV23 {
    public final View view;
    public ActionMode currentMode;

    public BlurViewFacadeV23(View view) {
        this.view = view;
    }
}
