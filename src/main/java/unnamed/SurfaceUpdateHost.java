package unnamed;

import java.util.ArrayList;

/** The pending surface updates of a view. */
public final class SurfaceUpdateHost {
    public final ArrayList pendingUpdates = new ArrayList();
}
