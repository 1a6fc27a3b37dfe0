package unnamed;

import java.util.ArrayList;

/** Holds the observers of a tracked state. */
public final class TrackerHost {
    public final ArrayList tracker = new ArrayList();
}
