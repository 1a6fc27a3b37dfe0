package unnamed;

import android.view.View;

/** The view whose size is read. */
public final class ViewSizeSource {
    public final View view;

    public ViewSizeSource(View view) {
        this.view = view;
    }
}
