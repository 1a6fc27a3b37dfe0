package unnamed;

/** Completes the surface of a video encoder. */
public final class SurfaceCompleter {
}
