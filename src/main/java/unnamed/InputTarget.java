package unnamed;

import android.view.View;

/** The view text input goes to. */
public final class InputTarget {
    public final View view;

    public InputTarget(View view) {
        this.view = view;
    }
}
