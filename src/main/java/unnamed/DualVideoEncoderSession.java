package unnamed;

/** The GL session of a dual-camera processor: one texture per camera. */
public final class DualVideoEncoderSession extends VideoEncoderSession {
    public int primaryTextureId;
    public int secondaryTextureId;
}
