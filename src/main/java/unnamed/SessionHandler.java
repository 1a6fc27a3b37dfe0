package unnamed;

import java.util.ArrayList;

/** A callback of a recording session, and the pointer entries of an input event; kind picks the variant. */
public final class SessionHandler {
    public final int kind;
    public final ArrayList entries = new ArrayList();

    public SessionHandler(int kind) {
        this.kind = kind;
    }
}
