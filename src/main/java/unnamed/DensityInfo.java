package unnamed;

/** A screen density: turns packed dp sizes into pixel sizes. */
public final class DensityInfo {
    public final float density;

    public DensityInfo(float density) {
        this.density = density;
    }

    public long toSize(long dpSize) {
        long width = Math.round(Float.intBitsToFloat((int) (dpSize >> 32)) * density);
        long height = Math.round(Float.intBitsToFloat((int) dpSize) * density);
        return (width << 32) | (height & 0xFFFFFFFFL);
    }
}
