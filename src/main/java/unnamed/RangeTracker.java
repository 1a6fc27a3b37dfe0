/*
 * Keeps a start counter, an end counter and a NearestRange built around the start index; update
 * writes the start to both the counter and the range before writing the end.
 */
package unnamed;

/**
 * Tracks an index and an offset and keeps a nearest range in sync with the index.
 */
public final class RangeTracker {
    public final Counter startTracker;
    public final Counter endTracker;
    public final NearestRange range;
    public Object tag;
    public boolean dirty;
    /**
     * Fixed at construction; it picks the range sizes in the constructor and the message branch in
     * update.
     */
    public final int mode;


    /**
     * Mode 1 builds the range with 30 and 100, any other mode with 90 and 200; the counters start
     * at the given index and offset.
     */
    public RangeTracker(int index, int offset, int mode) {
        this.mode = mode;
        switch(this.mode) {
            case 1: {
                this.startTracker = new Counter(index);
                this.endTracker = new Counter(offset);
                this.range = new NearestRange(index, 30, 100);
                break;
            }
            default: {
                this.startTracker = new Counter(index);
                this.endTracker = new Counter(offset);
                this.range = new NearestRange(index, 90, 200);
                break;
            }
        }
    }


    public final void update(int startIndex, int endIndex) {
        switch(this.mode) {
            case 0: {
                // A negative startIndex is reported through Errors.illegalArgument; mode 0 gives a
                // message without the value, while other modes include it, so -3 gives "Index
                // should be non-negative (-3)".
                if (!(startIndex >= 0f)) {
                    Errors.illegalArgument("Index should be non-negative");
                }

                // The counter and the range take the same start index, keeping them in step.
                this.startTracker.setValue(startIndex);
                this.range.update(startIndex);
                this.endTracker.setValue(endIndex);
                break;
            }
            default: {
                if (!(startIndex >= 0f)) {
                    String message = "Index should be non-negative (" + startIndex + ")";
                    Errors.illegalArgument(message);
                }
                this.startTracker.setValue(startIndex);
                this.range.update(startIndex);
                this.endTracker.setValue(endIndex);
                break;
            }
        }

    }
}
