package unnamed;

/** The configuration of a video encoder. */
public final class VideoEncoderConfig {
    public int captureFrameRate;
}
