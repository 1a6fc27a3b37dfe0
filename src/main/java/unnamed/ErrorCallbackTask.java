package unnamed;

/** Tells an error reporter of an encoder error; kind picks the error. */
public final class ErrorCallbackTask implements Runnable {
    public final ErrorReporter reporter;
    public final int kind;

    public ErrorCallbackTask(ErrorReporter reporter, int kind) {
        this.reporter = reporter;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
