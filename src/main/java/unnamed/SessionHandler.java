package unnamed;

import java.util.ArrayList;

/** A callback of a recording session, and the pointer entries of an input event; kind picks the variant. */
public final class SessionHandler {
    public final int kind;
    public final ArrayList entries = new ArrayList();

    public final Object first;
    public final Object second;

    public SessionHandler(int kind) {
        this(kind, null, null, false);
    }

    public SessionHandler(int kind, Object first, Object second, boolean flag) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
