package unnamed;

/**
 * Base of a converter's variants; its statics are Kotlin's sum of a list of longs, whose items
 * may be any Number.
 */
public abstract class ListSum {
    protected ListSum() {}

    public static long sum(Iterable<?> values) {
        long sum = 0;
        for (Object value : values) {
            sum += ((Number) value).longValue();
        }
        return sum;
    }

    /** The name other callers give sum. */
    public static long sumOfLongs(Iterable<?> values) {
        return sum(values);
    }
}
