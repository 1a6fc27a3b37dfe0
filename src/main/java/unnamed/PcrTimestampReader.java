package unnamed;

/** Reads program clock references of one PID, through a timestamp adjuster. */
public final class PcrTimestampReader {
    public final int pcrPid;
    public final TimestampAdjuster adjuster;

    public PcrTimestampReader(int pcrPid, TimestampAdjuster adjuster) {
        this.pcrPid = pcrPid;
        this.adjuster = adjuster;
    }
}
