package unnamed;

import android.view.View;

/** Controls the window insets of a view on API 30 and later. */
public final class ViewControllerApi30 {
    public View view;

    public ViewControllerApi30(View view) {
        this.view = view;
    }
}
