package unnamed;

/** A width and height in pixels. */
public final class CalculatedSize {
    public final int width;
    public final int height;

    public CalculatedSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
