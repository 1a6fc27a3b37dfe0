package unnamed;

/** Provides a surface for a request and reports to its callback. */
public final class SurfaceTask {
    public final SurfaceCallback callback;
    public final Object surfaceRequest;

    public SurfaceTask(SurfaceCallback callback, Object surfaceRequest) {
        this.callback = callback;
        this.surfaceRequest = surfaceRequest;
    }
}
