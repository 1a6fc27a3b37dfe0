package unnamed;

/** A view's size: its constraints and the packed size. */
public final class ViewSize {
    public final long constraints;
    public final long size;

    public ViewSize(long constraints, long size) {
        this.constraints = constraints;
        this.size = size;
    }
}
