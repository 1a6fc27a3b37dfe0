package unnamed;

/** A timeline of windows; m fills the window at an index. */
public abstract class t37 {
    public abstract q37 m(int windowIndex, q37 window, long defaultPositionProjectionUs);
}
