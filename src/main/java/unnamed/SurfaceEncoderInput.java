package unnamed;

/** An encoder input fed through a surface. */
public final class SurfaceEncoderInput {
}
