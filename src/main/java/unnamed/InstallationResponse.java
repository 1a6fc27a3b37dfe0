package unnamed;

/** A stored installation: its id and status (1, 2 not validated; 3, 5 to register; 4 registered). */
public final class InstallationResponse {
    public final String id;
    public final int status;

    public InstallationResponse(String id, int status) {
        this.id = id;
        this.status = status;
    }
}
