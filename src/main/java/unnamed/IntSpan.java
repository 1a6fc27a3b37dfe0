package unnamed;

import kotlin.ranges.IntProgression;

/** kotlin.ranges.IntProgression (first to last by step) under the name its callers use. */
public final class IntSpan extends IntProgression {
    public IntSpan(int first, int last, int step) {
        super(first, last, step);
    }
}
