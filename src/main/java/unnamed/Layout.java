package unnamed;

/** Byte layout of a frame: stride is the bytes per frame. */
public final class Layout {
    public final int stride;

    public Layout(int stride) {
        this.stride = stride;
    }
}
