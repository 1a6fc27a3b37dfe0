/*
 * Clamps int, long and float values into a closed range through kotlin.ranges' coerceIn, and
 * clampInt forwards to the int overload.
 */
package unnamed;

import kotlin.ranges.RangesKt;

/** kotlin.ranges' coerceIn under the names its callers use. */
public final class MathUtils {
    private MathUtils() {}

    /**
     * coerceIn throws IllegalArgumentException when min exceeds max; otherwise clamp(15, 0, 10)
     * gives 10 and clamp(-3, 0, 10) gives 0.
     */
    public static int clamp(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static long clamp(long value, long min, long max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static int clampInt(int value, int min, int max) {
        return clamp(value, min, max);
    }

    public static float clampFloat(float value, float min, float max) {
        return RangesKt.coerceIn(value, min, max);
    }
}
