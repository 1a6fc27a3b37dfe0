package unnamed;

import android.view.KeyEvent;

/** A hardware key event of a text field. */
public final class a83 {
    public final KeyEvent a;

    public a83(KeyEvent a) {
        this.a = a;
    }
}
