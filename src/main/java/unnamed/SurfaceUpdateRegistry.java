package unnamed;

import java.util.HashSet;

/** The surface update listeners of a view. */
public class SurfaceUpdateRegistry {
    public final SurfaceUpdateHost host = new SurfaceUpdateHost();
    public final HashSet callbacks = new HashSet();
}
