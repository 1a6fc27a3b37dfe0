package unnamed;

/** An AAC stream's codec string, sample rate and channel count. */
public final class AacConfig {
    public final String codecs;
    public final int sampleRate;
    public final int channelCount;

    public AacConfig(String codecs, int sampleRate, int channelCount, int flags) {
        this.codecs = codecs;
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
    }
}
