package unnamed;

import java.util.concurrent.CancellationException;

/** The cancellation of a job: its message, cause and the job. */
public final class b53 extends CancellationException {
    public final Object job;

    public b53(String message, Throwable cause, Object job) {
        super(message);
        initCause(cause);
        this.job = job;
    }
}
