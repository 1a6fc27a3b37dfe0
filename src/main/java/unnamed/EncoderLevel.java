package unnamed;

/** An encoder level. */
public enum EncoderLevel {
    STANDARD
}
