/*
 * Holds a text-input session's owner, callback, open connections and closed flag, together with a
 * lock object.
 */
package unnamed;

/** A text-input session: its open connections, closed once. */
public final class InputSession {
    /**
     * A fresh object is made for each session, so synchronizing on it blocks only work on this
     * session.
     */
    public final Object lock = new Object();
    public final ObjectVector connections = new ObjectVector();
    public final SessionOwner owner;
    public final AdapterCallback callback;
    public boolean closed;

    public InputSession(SessionOwner owner, AdapterCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }
}
