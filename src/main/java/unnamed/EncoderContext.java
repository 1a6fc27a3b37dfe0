package unnamed;

/** The shared EGL context video encoders draw with. */
public final class EncoderContext {
}
