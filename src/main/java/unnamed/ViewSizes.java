package unnamed;

import android.view.View;

/** Reads a view's measured size, packed as width and height. */
public final class ViewSizes {
    private ViewSizes() {
    }

    public static ViewSize measure(View view) {
        return new ViewSize(0L, ((long) view.getMeasuredWidth() << 32) | (view.getMeasuredHeight() & 0xFFFFFFFFL));
    }
}
