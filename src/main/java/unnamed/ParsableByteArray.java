/*
 * Wraps a byte array with a read cursor: reads advance position, and bytesLeft gives the gap to
 * limit. No read checks either bound, so reading past the end of data throws
 * ArrayIndexOutOfBoundsException.
 */
package unnamed;

/** A byte array read from position up to limit. */
public class ParsableByteArray {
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
        // Reuses the current array when it holds at least limit bytes and allocates a new one
        // otherwise; a reused array keeps its old contents.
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
        // Bytes 0x01 0x02 0x03 0x04 give 0x01020304; a first byte of 0x80 or more gives a negative
        // int.
        return readUnsignedByte() << 24 | readUnsignedByte() << 16 | readUnsignedByte() << 8 | readUnsignedByte();
    }
}
