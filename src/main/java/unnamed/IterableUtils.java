package unnamed;

import kotlin.collections.CollectionsKt;

/** kotlin.collections' contains under the name its callers use. */
public final class IterableUtils {
    private IterableUtils() {}

    public static <T> boolean contains(Iterable<? extends T> items, T item) {
        return CollectionsKt.contains(items, item);
    }
}
