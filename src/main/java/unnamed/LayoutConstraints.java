package unnamed;

/** Layout constraints; toSize gives the largest size they allow, packed. */
public final class LayoutConstraints {
    public final int maxWidth;
    public final int maxHeight;

    public LayoutConstraints(int maxWidth, int maxHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    public long toSize() {
        return ((long) maxWidth << 32) | (maxHeight & 0xFFFFFFFFL);
    }
}
