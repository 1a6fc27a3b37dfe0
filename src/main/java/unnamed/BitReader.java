/*
 * Keeps a bit cursor over the array; readBits packs the next bits into an int, first read highest,
 * and the skip methods move the cursor without reading.
 */
package unnamed;

/** Reads a byte array bit by bit, most significant bit first. */
public final class BitReader {
    public final byte[] data;
    private int bitPosition;

    public BitReader(byte[] data) {
        this.data = data;
    }

    public int bitsLeft() {
        return data.length * 8 - bitPosition;
    }

    public boolean readBit() {
        return readBits(1) == 1;
    }

    public int readBits(int count) {
        int value = 0;
        for (int i = 0; i < count; i++) {
            // The byte is bitPosition >> 3 and the shift 7 - (bitPosition & 7): position 10 reads
            // byte 1 at shift 5.
            int bit = (data[bitPosition >> 3] >> (7 - (bitPosition & 7))) & 1;
            value = value << 1 | bit;
            bitPosition++;
        }
        return value;
    }

    public void skipBit() {
        bitPosition++;
    }

    public void skipBits(int count) {
        bitPosition += count;
    }
}
