package unnamed;

import java.lang.ref.WeakReference;

/** A weak reference to a connection holder. */
public final class WeakEntry extends WeakReference {
    public WeakEntry(Object referent) {
        super(referent);
    }
}
