package unnamed;

/** Builds a SchemaKey from a copy of the default instance. */
public final class SchemaKeyBuilder {
    public final LiteMessage defaultInstance;

    public SchemaKeyBuilder(LiteMessage defaultInstance) {
        this.defaultInstance = defaultInstance;
    }
}
