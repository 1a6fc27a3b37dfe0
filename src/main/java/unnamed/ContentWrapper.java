package unnamed;

/** The content of a wrapped composition, with its owner and view owners. */
public final class ContentWrapper {
    public final Object owner;
    public final ViewOwners owners;
    public final Object content;

    public ContentWrapper(Object owner, ViewOwners owners, Object content) {
        this.owner = owner;
        this.owners = owners;
        this.content = content;
    }
}
