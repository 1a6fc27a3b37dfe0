/*
 * Keeps listeners in an ArrayList; a appends each one in call order, duplicates included.
 */
package unnamed;

import java.util.ArrayList;

/** Listeners, added with a. */
public final class ListenerList {
    public final ArrayList listeners = new ArrayList();

    public void a(Object listener) {
        listeners.add(listener);
    }
}
