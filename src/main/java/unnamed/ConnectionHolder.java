package unnamed;

/** Holds the input connection of a session while it is open. */
public final class ConnectionHolder {
    public InputConnectionImpl connection;
}
