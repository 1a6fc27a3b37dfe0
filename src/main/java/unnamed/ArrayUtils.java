package unnamed;

import java.util.Set;
import kotlin.collections.ArraysKt;

/** kotlin.collections' array functions under the names their callers use. */
public final class ArrayUtils {
    private ArrayUtils() {}

    public static <T> Set<T> toSet(T[] items) {
        return ArraysKt.toSet(items);
    }

    public static <T> boolean contains(T[] items, T item) {
        return ArraysKt.contains(items, item);
    }
}
