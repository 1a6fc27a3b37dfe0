package unnamed;

/** Holds a pending surface request. */
public final class SurfaceRequestHolder {
    public Object surfaceRequest;
}
