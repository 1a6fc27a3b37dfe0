package unnamed;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import org.gallarel.rustcomponents.sdk.RustBuffer;

/**
 * Helpers of the SDK converters, which write values into and read them from byte buffers: a
 * string as a 4-byte length and its bytes, a list as a 4-byte count and its items. The sizes they
 * reserve count up to perChar bytes per char of a string plus its length prefix.
 */
public final class ListUtils {
    private ListUtils() {}

    /** The string's bytes, encoded with the encoder, which meets malformed input as action says. */
    public static ByteBuffer encode(CharsetEncoder encoder, CodingErrorAction action, String value) {
        try {
            return encoder.onMalformedInput(action).encode(CharBuffer.wrap(value));
        } catch (CharacterCodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The names other callers give encode. */
    public static ByteBuffer encodeString(CharsetEncoder encoder, CodingErrorAction action, String value) {
        return encode(encoder, action, value);
    }

    public static ByteBuffer encodeToBuffer(CharsetEncoder encoder, CodingErrorAction action, String value) {
        return encode(encoder, action, value);
    }

    /** Copies encoded into the bytes of buffer, which was allocated to its size. */
    public static void writeTo(RustBuffer buffer, ByteBuffer encoded) {
        buffer.asByteBuffer().put(encoded);
    }

    /** The names other callers give writeTo. */
    public static void write(RustBuffer buffer, ByteBuffer encoded) {
        writeTo(buffer, encoded);
    }

    public static void writeBuffer(RustBuffer buffer, ByteBuffer encoded) {
        writeTo(buffer, encoded);
    }

    public static void writeToRustBuffer(RustBuffer buffer, ByteBuffer encoded) {
        writeTo(buffer, encoded);
    }

    /** Writes encoded into buffer as its 4-byte length and then its bytes (the last argument is encoded again). */
    public static void putWithLength(ByteBuffer encoded, ByteBuffer buffer, ByteBuffer bytes) {
        buffer.putInt(encoded.limit());
        buffer.put(bytes);
    }

    /** The names other callers give putWithLength. */
    public static void writeSized(ByteBuffer encoded, ByteBuffer buffer, ByteBuffer bytes) {
        putWithLength(encoded, buffer, bytes);
    }

    public static void putBuffer(ByteBuffer encoded, ByteBuffer buffer, ByteBuffer bytes) {
        putWithLength(encoded, buffer, bytes);
    }

    public static void copyBuffer(ByteBuffer encoded, ByteBuffer buffer, ByteBuffer bytes) {
        putWithLength(encoded, buffer, bytes);
    }

    /** Reads bytes.length bytes of buffer into bytes and decodes them (the second argument is bytes again). */
    public static String readString(ByteBuffer buffer, byte[] bytes, byte[] target, Charset charset) {
        buffer.get(target);
        return new String(bytes, charset);
    }

    /** Writes the 4-byte count of items and returns it. */
    public static int putSize(Collection<?> items, ByteBuffer buffer) {
        int size = items.size();
        buffer.putInt(size);
        return size;
    }

    /** The name other callers give putSize. */
    public static int writeSize(Collection<?> items, ByteBuffer buffer) {
        return putSize(items, buffer);
    }

    /** Writes the 4-byte count of items and returns an iterator over them, for the caller to write each. */
    public static <T> Iterator<T> iterate(Collection<T> items, ByteBuffer buffer) {
        putSize(items, buffer);
        return items.iterator();
    }

    /** The name other callers give iterate. */
    public static <T> Iterator<T> writeSizeAndIterate(Collection<T> items, ByteBuffer buffer) {
        return iterate(items, buffer);
    }

    public static void addLong(long value, List<Long> values) {
        values.add(value);
    }

    /** The name other callers give addLong. */
    public static void addULong(long value, List<Long> values) {
        addLong(value, values);
    }

    /** base plus the size reserved for a string of length chars: perChar bytes a char and its length prefix. */
    public static long encodedSize(long length, long perChar, long prefix, long base) {
        return base + length * perChar + prefix;
    }

    /** The names other callers give encodedSize. */
    public static long scaledSum(long length, long perChar, long prefix, long base) {
        return encodedSize(length, perChar, prefix, base);
    }

    public static long sizeOfArray(long length, long perChar, long prefix, long base) {
        return encodedSize(length, perChar, prefix, base);
    }

    public static long multiplyAdd(long length, long perChar, long prefix, long base) {
        return encodedSize(length, perChar, prefix, base);
    }

    /** encodedSize plus extra bytes that follow the string. */
    public static long encodedSizeWithExtra(long length, long perChar, long prefix, long base, long extra) {
        return encodedSize(length, perChar, prefix, base) + extra;
    }

    /** The names other callers give encodedSizeWithExtra. */
    public static long scaledSumPlus(long length, long perChar, long prefix, long base, long extra) {
        return encodedSizeWithExtra(length, perChar, prefix, base, extra);
    }

    public static long sizeOfOption(long length, long perChar, long prefix, long base, long extra) {
        return encodedSizeWithExtra(length, perChar, prefix, base, extra);
    }

    public static <T> T lastOrNull(List<? extends T> items) {
        return CollectionUtils.lastOrNull(items);
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    /** The builder's text with value and then suffix appended. */
    public static String appendWithSuffix(StringBuilder builder, Object value, char suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /** The name other callers give appendWithSuffix. */
    public static String appendTail(StringBuilder builder, Object value, char suffix) {
        return appendWithSuffix(builder, value, suffix);
    }

    /** The name a state prints as. */
    public static String stateName(Object state) {
        return String.valueOf(state);
    }
}
