/*
 * Static wrappers that pass their arguments straight to kotlin.collections and return its result,
 * except the plus over a Collection, which builds its own ArrayList. The package-private
 * constructor lets the alias classes of this package extend it, and each wrapper throws whatever
 * its Kotlin function throws.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

/** kotlin.collections' functions under the names their callers use. */
public class CollectionUtils {
    CollectionUtils() {}

    /** The size of a collection, else the default (a capacity to start a list with). */
    public static int sizeOrDefault(Iterable<?> items, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(items, defaultSize);
    }

    public static <T> List<T> copyOf(Iterable<? extends T> items) {
        return CollectionsKt.toList(items);
    }

    public static <T> T firstOrNull(List<? extends T> items) {
        return CollectionsKt.firstOrNull(items);
    }

    public static <T> T last(List<? extends T> items) {
        // Throws NoSuchElementException on an empty list, where lastOrNull returns null instead.
        return CollectionsKt.last(items);
    }

    public static <T> T lastOrNull(List<? extends T> items) {
        return CollectionsKt.lastOrNull(items);
    }

    public static <T> List<T> sortedWith(Iterable<? extends T> items, Comparator<? super T> comparator) {
        return CollectionsKt.sortedWith(items, comparator);
    }

    public static <T> List<T> plus(Iterable<? extends T> items, Iterable<? extends T> more) {
        return CollectionsKt.plus(items, more);
    }

    /** A new list of items and then more. */
    public static <T> ArrayList<T> plus(Collection<? extends T> items, Iterable<? extends T> more) {
        // Copying first leaves items untouched: [1, 2] plus [3] gives a new list [1, 2, 3].
        ArrayList<T> result = new ArrayList<>(items);
        CollectionsKt.addAll(result, more);
        return result;
    }

    public static <T> List<T> take(int count, Iterable<? extends T> items) {
        // The count comes first here, and is moved behind the items for Kotlin's take; a negative
        // count throws IllegalArgumentException.
        return CollectionsKt.take(items, count);
    }

    public static <T> T single(List<? extends T> items) {
        // Throws on an empty list and on a list of more than one element.
        return CollectionsKt.single(items);
    }

    public static <T> T first(Iterable<? extends T> items) {
        return CollectionsKt.first(items);
    }

    public static <T> Set<T> union(Iterable<? extends T> items, Iterable<? extends T> more) {
        // The result keeps first-seen order: every element of items, then the elements of more
        // that are not already in it.
        return CollectionsKt.union(items, more);
    }

    public static <K, V> Map<K, V> toImmutableMap(Map<? extends K, ? extends V> map) {
        return MapsKt.toMap(map);
    }

    /** The items separated by ", ", as Kotlin's joinToString() writes them. */
    public static String joinToString(Iterable<?> items) {
        // A limit of -1 means no truncation, so the "..." marker never appears, and the null
        // transform writes each item with its toString.
        return CollectionsKt.joinToString(items, ", ", "", "", -1, "...", null);
    }
}
