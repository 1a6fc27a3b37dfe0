package unnamed;

/** A video encoder's codec callbacks; isReset once the codec was reset. */
public final class EncoderSessionHolder {
    public final VideoEncoderImpl encoder;
    public boolean isReset;

    public EncoderSessionHolder(VideoEncoderImpl encoder) {
        this.encoder = encoder;
    }
}
