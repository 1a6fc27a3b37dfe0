package unnamed;

import java.math.BigInteger;
import java.util.function.LongUnaryOperator;

/**
 * Seeks a stream by its timestamps: the seek map estimates a byte position for a time between
 * the floor and ceiling positions, and read asks the caller to move there.
 */
public final class TimestampSeeker {
    public final SectionReader sectionReader;
    public final PcrTimestampReader timestampReader;
    public final LongUnaryOperator seekMap;
    public PcrTimestampReader reader;
    private long targetTimeUs;

    public TimestampSeeker(SectionReader sectionReader, PcrTimestampReader timestampReader, long durationUs,
            long ceilingTimeUs, long floorPosition, long ceilingPosition, int minBytes, int approxBytesPerFrame) {
        this.sectionReader = sectionReader;
        this.timestampReader = timestampReader;
        this.seekMap = timeUs -> floorPosition + BigInteger.valueOf(ceilingPosition - floorPosition)
                .multiply(BigInteger.valueOf(timeUs)).divide(BigInteger.valueOf(ceilingTimeUs)).longValue();
    }

    public void startSeek(long timeUs) {
        targetTimeUs = timeUs;
        reader = timestampReader;
    }

    public int read(ExtractorInput input, PositionHolder seekPosition) {
        reader = null;
        seekPosition.position = seekMap.applyAsLong(targetTimeUs);
        return 1;
    }
}
