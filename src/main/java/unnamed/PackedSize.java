package unnamed;

/** Two 32-bit values packed in a long (width or x in the high half, height or y in the low). */
public final class PackedSize {
    public final long packed;

    public PackedSize(long packed) {
        this.packed = packed;
    }
}
