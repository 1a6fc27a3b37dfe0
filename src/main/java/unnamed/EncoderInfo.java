package unnamed;

/** The encoder chosen for a session: its MIME type and profile (null when none). */
public final class EncoderInfo {
    public final String encoderType;
    public final ProfileInfo profile;

    public EncoderInfo(String encoderType, ProfileInfo profile) {
        this.encoderType = encoderType;
        this.profile = profile;
    }
}
