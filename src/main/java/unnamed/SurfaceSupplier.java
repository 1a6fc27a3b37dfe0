package unnamed;

/** Supplies the surfaces of surface tasks. */
public interface SurfaceSupplier {
    void provide(SurfaceTask task);
}
