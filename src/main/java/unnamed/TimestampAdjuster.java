/*
 * Converts 90 kHz transport-stream timestamps into microseconds, shifted so that the first
 * adjusted sample lands at firstSampleTimestampUs. Both public adjust methods first unwrap the
 * 33-bit value against the previous raw timestamp. Both then call adjust, which fixes the offset
 * once and records the unwrapped value. reset clears both.
 */
package unnamed;

/** Turns 90 kHz stream timestamps into microseconds that start at firstSampleTimestampUs. */
public final class TimestampAdjuster {
    private static final long TIME_UNSET = -9223372036854775807L;
    public long firstSampleTimestampUs;
    private long timestampOffsetUs;
    private long lastUnadjustedTimestamp = TIME_UNSET;

    public TimestampAdjuster(long firstSampleTimestampUs) {
        reset(firstSampleTimestampUs);
    }

    public synchronized void reset(long firstSampleTimestampUs) {
        this.firstSampleTimestampUs = firstSampleTimestampUs;
        // An unset start gives no shift (offset 0). Otherwise the offset stays unset until adjust
        // sees the first sample.
        timestampOffsetUs = firstSampleTimestampUs == TIME_UNSET ? 0 : TIME_UNSET;
        lastUnadjustedTimestamp = TIME_UNSET;
    }

    public synchronized long getTimestampOffsetUs() {
        return timestampOffsetUs;
    }

    /** Adjusts a timestamp, taking the 33-bit wrap-around nearest the previous one. */
    public synchronized long adjustTsTimestampAfterPrevious(long pts90Khz) {
        if (lastUnadjustedTimestamp != TIME_UNSET) {
            long wrapCount = lastUnadjustedTimestamp / 0x200000000L;
            long candidate = pts90Khz + 0x200000000L * wrapCount;
            // The result is never earlier than the previous value. With a previous value of 2^33 +
            // 100 and an input of 50, the candidate 2^33 + 50 is below it, so one more wrap is
            // added.
            pts90Khz = candidate < lastUnadjustedTimestamp ? candidate + 0x200000000L : candidate;
        }
        return adjust(pts90Khz);
    }

    /** Adjusts a timestamp, taking the 33-bit wrap-around closest to the previous one. */
    public synchronized long adjustTsTimestamp(long pts90Khz) {
        if (lastUnadjustedTimestamp != TIME_UNSET) {
            long wrapCount = (lastUnadjustedTimestamp + 0x100000000L) / 0x200000000L;
            long below = pts90Khz + 0x200000000L * (wrapCount - 1);
            long above = pts90Khz + 0x200000000L * wrapCount;
            // Picks whichever wrap lies nearer the previous value; a tie goes to above.
            pts90Khz = Math.abs(below - lastUnadjustedTimestamp) < Math.abs(above - lastUnadjustedTimestamp) ? below : above;
        }
        return adjust(pts90Khz);
    }

    private long adjust(long pts90Khz) {
        long timeUs = pts90Khz * 1000000L / 90000L;
        if (timestampOffsetUs == TIME_UNSET) {
            timestampOffsetUs = firstSampleTimestampUs - timeUs;
        }
        lastUnadjustedTimestamp = pts90Khz;
        return timeUs + timestampOffsetUs;
    }
}
