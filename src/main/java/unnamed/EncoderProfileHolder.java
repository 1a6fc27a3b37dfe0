package unnamed;

/** The encoder profiles of a camera, with their default data space. */
public final class EncoderProfileHolder {
    public EncoderDataSpace defaultDataSpace;
}
