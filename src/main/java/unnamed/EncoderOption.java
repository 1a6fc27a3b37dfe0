package unnamed;

/** An encoder option; ConfigConstants holds the default. */
public enum EncoderOption {
    DEFAULT
}
