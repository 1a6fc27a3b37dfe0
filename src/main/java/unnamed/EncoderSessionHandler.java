package unnamed;

/** The codec callbacks of an encoder session. */
public final class EncoderSessionHandler {
    public final EncoderSession session;

    public EncoderSessionHandler(EncoderSession session) {
        this.session = session;
    }
}
