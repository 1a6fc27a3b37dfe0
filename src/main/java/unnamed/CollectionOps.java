package unnamed;

/** Another name of {@link CollectionUtils}. */
public final class CollectionOps extends CollectionUtils {
    private CollectionOps() {}
}
