package unnamed;

/** Watches one capture request. */
public final class RequestWatcher {
}
