/*
 * Runs one of two session callbacks for a SessionHolder, picked by kind, and passes the other
 * holder to that callback. Kind 0 first removes the session from its registry's open and closing
 * sets under the registry lock. It then finishes the close and reports onClosed, or logs a warning
 * when no capture session was configured. Every other kind reports onFinished.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.Objects;

public final class CaptureSessionCallback implements Runnable {
    public final SessionHolder session;
    public final int kind;
    public final SessionHolder otherSession;

    public CaptureSessionCallback(SessionHolder session, SessionHolder other, int kind) {
        this.kind = kind;
        this.session = session;
        this.otherSession = other;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                SessionHolder current = this.session;
                SessionHolder other = this.otherSession;
                RecorderCore registry = current.registry;
                // Both sets are changed inside one synchronized block on registry.lock, so code
                // that takes the same lock sees both removals together.
                synchronized (registry.lock) {
                    ((LinkedHashSet) registry.openSessions).remove(current);
                    ((LinkedHashSet) registry.closingSessions).remove(current);
                }

                current.finishClose(other);
                // onClosed is reported only when captureSession is set. requireNonNull makes a
                // missing stateCallback throw NullPointerException instead of being skipped.
                if (current.captureSession != null) {
                    Objects.requireNonNull(current.stateCallback);
                    current.stateCallback.onClosed(other);
                } else {
                    {
                        String tag = "SyncCaptureSessionBase";
                        StringBuilder builder = new StringBuilder();
                        Log2.w(tag, builder
                                .append('[')
                                .append((Object) current)
                                .append(
                                        "] Cannot call onClosed() when the " +
                                                "CameraCaptureSession is not correctly configured."
                                ).toString());
                    }
                }

                return;
            }
            // Any kind other than 0 lands here, and stateCallback must be set or requireNonNull
            // throws.
            default: {
                SessionHolder current = this.session;
                SessionHolder other = this.otherSession;
                Objects.requireNonNull(current.stateCallback);
                current.stateCallback.onFinished(other);
            }
        }
    }
}
