package unnamed;

/** Another name of {@link CollectionUtils}. */
public final class CollectionsKt extends CollectionUtils {
    private CollectionsKt() {}
}
