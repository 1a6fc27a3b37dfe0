package unnamed;

/** Receives the outcome of an asynchronous call. */
public interface ResultCallback {
}
