/*
 * Builds a one-element list through Kotlin's listOf(element), so Java callers reach it with one
 * static call.
 */
package unnamed;

import java.util.List;
import kotlin.collections.CollectionsKt;

/** kotlin.collections' listOf(element). */
public final class Lists {
    private Lists() {}

    public static <T> List<T> of(T element) {
        return CollectionsKt.listOf(element);
    }
}
