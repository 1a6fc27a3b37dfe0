/*
 * Holds the state of a duration scan over program clock references: the first and last values
 * found, the duration, and a scratch packet buffer. finishReadDuration marks the scan done, drops
 * the buffer's array and rewinds the input's peek position.
 */
package unnamed;

/** Measures a stream's duration from its first and last program clock references. */
public final class PcrSeeker {
    /**
     * Long.MIN_VALUE + 1, marking a long value as not yet known.
     */
    private static final long TIME_UNSET = -9223372036854775807L;
    public final int pcrPacketCount;
    public final TimestampAdjuster timestampAdjuster = new TimestampAdjuster(0);
    public final ParsableByteArray packetBuffer = new ParsableByteArray();
    public boolean durationReadFinished;
    public boolean firstPcrRead;
    public boolean lastPcrRead;
    public long firstPcrValue = TIME_UNSET;
    public long lastPcrValue = TIME_UNSET;
    public long durationUs = TIME_UNSET;

    public PcrSeeker(int pcrPacketCount) {
        this.pcrPacketCount = pcrPacketCount;
    }

    public void finishReadDuration(ExtractorInput input) {
        packetBuffer.reset(new byte[0], 0);
        durationReadFinished = true;
        input.resetPeekPosition();
    }
}
