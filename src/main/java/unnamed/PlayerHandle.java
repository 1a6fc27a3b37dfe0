package unnamed;

/** A media player: its timeline, listeners and release. */
public interface PlayerHandle {
    Object currentTimeline();

    void detach(Object listener);

    void release();
}
