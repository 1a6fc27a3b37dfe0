package unnamed;

import java.util.concurrent.Executor;

/** A playback engine: its executor and seek state. */
public abstract class PlaybackEngine {
    public Executor executor;
    public boolean atStart;
    public long seekPositionMs;

    public abstract void flush();
}
