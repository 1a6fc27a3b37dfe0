/*
 * Keeps only the first value or error. Any later set or setException returns false and changes
 * nothing, because synchronization makes the done check and the write one step.
 */
package unnamed;

/** A SettableResult that is still waiting. */
public final class PendingResult implements SettableResult {
    public Object value;
    public Throwable error;
    public boolean done;

    @Override
    public synchronized boolean set(Object value) {
        if (done) {
            return false;
        }
        this.value = value;
        done = true;
        return true;
    }

    @Override
    public synchronized boolean setException(Throwable error) {
        if (done) {
            return false;
        }
        this.error = error;
        done = true;
        return true;
    }
}
