package unnamed;

import java.util.ArrayList;

/** The capture requests still in flight. */
public final class CaptureRequestTracker {
    public final ArrayList pending = new ArrayList();
}
