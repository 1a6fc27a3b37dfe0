package unnamed;

import java.util.LinkedHashSet;

/** The capture sessions of a camera: those open and those closing, under lock. */
public final class RecorderCore {
    public final Object lock = new Object();
    public final LinkedHashSet openSessions = new LinkedHashSet();
    public final LinkedHashSet closingSessions = new LinkedHashSet();
}
