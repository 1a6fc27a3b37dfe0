package unnamed;

/** An error reported as an event: by code, or by message and cause. */
public final class ErrorEvent {
    public final int code;
    public final String message;
    public final Throwable error;

    public ErrorEvent(int code) {
        this.code = code;
        this.message = null;
        this.error = null;
    }

    public ErrorEvent(String message, Throwable error) {
        this.code = 0;
        this.message = message;
        this.error = error;
    }
}
