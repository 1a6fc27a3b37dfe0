package unnamed;

/** Another name of {@link CollectionUtils}; its callers name sizeOrDefault in two ways. */
public final class ListMapper extends CollectionUtils {
    private ListMapper() {}

    public static int collectionSizeOrDefault(Iterable<?> items, int defaultSize) {
        return sizeOrDefault(items, defaultSize);
    }

    public static int capacityOf(Iterable<?> items, int defaultSize) {
        return sizeOrDefault(items, defaultSize);
    }
}
