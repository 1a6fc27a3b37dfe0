package unnamed;

import android.view.KeyEvent;

/** Maps a key event to a text-field command; none is mapped here. */
public final class KeyMapping {
    public y73 j(KeyEvent event) {
        return null;
    }
}
