/*
 * Reads big-endian unsigned values from data, moving position forward; limit starts at the array
 * length and is used only by bytesLeft.
 */
package unnamed;

/** Reads a byte array from position: unsigned values and UTF-8 coded numbers. */
public final class ByteReader {
    public final byte[] data;
    public int position;
    public int limit;

    public ByteReader(byte[] data) {
        this.data = data;
        this.limit = data.length;
    }

    public int bytesLeft() {
        return limit - position;
    }

    public int peekUnsignedByte() {
        return data[position] & 0xFF;
    }

    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    public int readUnsignedShort() {
        // Bytes 0x12 then 0x34 give 0x1234.
        return readUnsignedByte() << 8 | readUnsignedByte();
    }

    public long readUnsignedInt() {
        return (long) readUnsignedShort() << 16 | readUnsignedShort();
    }

    /** A number coded as UTF-8 coding codes a character, up to 36 bits. */
    public long readUtf8EncodedLong() {
        int first = readUnsignedByte();
        int length = 0;
        // Counts the leading 1 bits of the first byte: 0xC3 gives 2.
        for (int bit = 7; bit >= 0 && (first & (1 << bit)) != 0; bit--) {
            length++;
        }
        // A single leading 1 marks a continuation byte, and eight leave no value bits.
        if (length == 1 || length > 7) {
            throw new NumberFormatException("Invalid UTF-8 sequence first byte: " + first);
        }
        // Keeps the bits after the length prefix and its 0: for length 2 the mask is 0x1F, so 0xC3
        // gives 3.
        long value = length == 0 ? first : first & ((1 << (7 - length)) - 1);
        for (int i = 1; i < length; i++) {
            int next = readUnsignedByte();
            if ((next & 0xC0) != 0x80) {
                throw new NumberFormatException("Invalid UTF-8 sequence continuation byte: " + next);
            }
            // Each continuation adds 6 bits: 0xC3 0xA9 gives 3 << 6 | 0x29 = 233.
            value = value << 6 | (next & 0x3F);
        }
        return value;
    }
}
