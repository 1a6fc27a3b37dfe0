package unnamed;

/** Chooses the encoder of a session. */
public final class EncoderFactory {
    private EncoderFactory() {
    }

    public static EncoderInfo selectEncoderInfo(EncoderProfileHolder profiles, Object settings, SessionRequest request) {
        return new EncoderInfo("video/avc", null);
    }
}
