package unnamed;

/** A request sent to a Google service: its payload. */
public final class RemoteRequest {
    public final String payload;

    public RemoteRequest(String payload) {
        this.payload = payload;
    }
}
