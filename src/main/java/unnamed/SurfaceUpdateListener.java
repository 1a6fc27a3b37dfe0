package unnamed;

/** Told when a surface updates. */
public final class SurfaceUpdateListener {
}
