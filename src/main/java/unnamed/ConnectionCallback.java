package unnamed;

/** Told of a Google service client's connection result. */
public interface ConnectionCallback {
    void onConnectionResult(ConnectionStatus result);
}
