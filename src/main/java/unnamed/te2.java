package unnamed;

/** A timeline that hands every call on to another timeline. */
public abstract class te2 extends t37 {
    public final t37 timeline;

    public te2(t37 timeline) {
        this.timeline = timeline;
    }

    @Override
    public q37 m(int windowIndex, q37 window, long defaultPositionProjectionUs) {
        return timeline.m(windowIndex, window, defaultPositionProjectionUs);
    }
}
