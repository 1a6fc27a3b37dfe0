package unnamed;

/** A byte array read from position up to limit. */
public final class ParsableByteArray {
    public byte[] data;
    public int position;
    public int limit;

    public ParsableByteArray() {
        this(new byte[0], 0);
    }

    public ParsableByteArray(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
    }

    public void reset(int limit) {
        reset(data.length < limit ? new byte[limit] : data, limit);
    }

    public void reset(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
        this.position = 0;
    }

    public int bytesLeft() {
        return limit - position;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void skipBytes(int count) {
        position += count;
    }

    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    /** The next four bytes, big-endian. */
    public int readUnsignedInt() {
        return readUnsignedByte() << 24 | readUnsignedByte() << 16 | readUnsignedByte() << 8 | readUnsignedByte();
    }

    /**
     * The program clock reference base (33 bits, 90 kHz) carried in the adaptation field of the
     * packet at start, if that packet belongs to pcrPid and has one; otherwise TIME_UNSET.
     */
    public long readPcr(int start, int pcrPid) {
        setPosition(start);
        if (bytesLeft() < 5) {
            return -9223372036854775807L;
        }
        int header = readUnsignedInt();
        boolean hasAdaptationField = (header & 0x20) != 0;
        if ((header & 0x800000) != 0 || (header & 0x1FFF00) >> 8 != pcrPid || !hasAdaptationField) {
            return -9223372036854775807L;
        }
        int adaptationFieldLength = readUnsignedByte();
        if (adaptationFieldLength < 7 || bytesLeft() < 7 || (readUnsignedByte() & 0x10) == 0) {
            return -9223372036854775807L;
        }
        long base = 0;
        for (int i = 0; i < 4; i++) {
            base = base << 8 | readUnsignedByte();
        }
        return base << 1 | readUnsignedByte() >> 7;
    }
}
