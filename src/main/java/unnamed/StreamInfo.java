package unnamed;

/** A FLAC stream's info: block sizes, sample rate, channels and bits per sample. */
public final class StreamInfo {
    public int minBlockSizeSamples;
    public int maxBlockSizeSamples;
    public int sampleRate;
    public int sampleRateLookupKey;
    public int channels;
    public int bitsPerSampleLookupKey;
    public long totalSamples;
}
