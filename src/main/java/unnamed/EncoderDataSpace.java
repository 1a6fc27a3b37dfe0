package unnamed;

/** The data space an encoder writes. */
public final class EncoderDataSpace {
}
