package unnamed;

/** Another name of {@link CollectionUtils}. */
public final class CollectionSizes extends CollectionUtils {
    private CollectionSizes() {}
}
