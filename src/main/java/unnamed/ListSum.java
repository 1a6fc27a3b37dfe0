package unnamed;

import kotlin.collections.CollectionsKt;

/** Kotlin's sum of a list of longs. */
public final class ListSum {
    private ListSum() {}

    public static long sum(Iterable<Long> values) {
        return CollectionsKt.sumOfLong(values);
    }

    /** The name other callers give sum. */
    public static long sumOfLongs(Iterable<Long> values) {
        return sum(values);
    }
}
