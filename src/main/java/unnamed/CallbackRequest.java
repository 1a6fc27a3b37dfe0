package unnamed;

/** A request with the callback its outcome goes to. */
public final class CallbackRequest {
    public final ResultCallback callback;

    public CallbackRequest(ResultCallback callback) {
        this.callback = callback;
    }

    public ResultCallback getCallback() {
        return callback;
    }
}
