package unnamed;

/** Receives the outcome of an asynchronous call. */
public interface ResultCallback {
    void onError(Throwable error);

    void deliverList(Object records);
}
