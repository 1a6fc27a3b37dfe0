package unnamed;

/** The SurfaceUpdateRegistry of a preview view. */
public final class SurfaceUpdateRegistryImpl extends SurfaceUpdateRegistry {
}
