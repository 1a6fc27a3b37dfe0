package unnamed;

/** ParsableByteArray under its other name, with the readers of ID3 headers. */
public final class ScratchBuffer extends ParsableByteArray {
    public ScratchBuffer(int size) {
        super(new byte[size], size);
    }

    public int readUnsignedInt24() {
        return readUnsignedByte() << 16 | readUnsignedByte() << 8 | readUnsignedByte();
    }

    public int readInt() {
        return readUnsignedInt();
    }

    /** Four bytes of seven bits each (the top bit of each is zero). */
    public int readSynchSafeInt() {
        return readUnsignedByte() << 21 | readUnsignedByte() << 14 | readUnsignedByte() << 7 | readUnsignedByte();
    }

    public void ensureCapacity(int capacity) {
        if (data.length < capacity) {
            data = java.util.Arrays.copyOf(data, capacity);
        }
    }
}
