package unnamed;

/** The sample number a FLAC frame header gave. */
public final class SampleNumberHolder {
    public long sampleNumber;
}
