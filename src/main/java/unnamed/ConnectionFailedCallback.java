package unnamed;

/** Told when a Google service client fails to connect. */
public interface ConnectionFailedCallback extends ConnectionListener {
}
