package unnamed;

/** A web-authentication DOM error, by its type name. */
public final class DomErrorInfo {
    public final String type;

    public DomErrorInfo(String type) {
        this.type = type;
    }
}
