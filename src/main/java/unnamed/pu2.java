package unnamed;

import android.view.KeyEvent;

/** Key event types: 2 is key down. */
public final class pu2 {
    private pu2() {
    }

    public static int s(KeyEvent event) {
        return event.getAction() == KeyEvent.ACTION_DOWN ? 2 : event.getAction() == KeyEvent.ACTION_UP ? 1 : 0;
    }

    /** A state holding value (the call launcher's). */
    public static mw4 z(Object value) {
        return new mw4(value);
    }
}
