package unnamed;

/** An encoder profile, by quality. */
public enum EncoderProfile {
    NORMAL, HIGH, LOW, MINIMAL
}
