package unnamed;

/** Told about a surface a camera output uses. */
public final class SurfaceCallback {
}
