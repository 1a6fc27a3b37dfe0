package org.gallarel.rustcomponents.sdk;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Lifts values out of RustBuffers and lowers them into new ones with a converter. */
public final class ConverterHelper {
    /** Reads the whole buffer with the converter, then frees the buffer. */
    public static Object lift(BufferConverter converter, RustBuffer rbuf) {
        ByteBuffer buf = rbuf.asByteBuffer();
        try {
            Object value = converter.read(buf);
            if (buf.hasRemaining()) {
                throw new RuntimeException("junk remaining in buffer after lifting, something is very wrong!!");
            }
            return value;
        } finally {
            RustBuffer.free(rbuf);
        }
    }

    public static Object liftFromRustBuffer(BufferConverter converter, RustBuffer.ByValue rbuf) {
        return lift(converter, rbuf);
    }

    public static Object readFromBuffer(BufferConverter converter, RustBuffer.ByValue rbuf) {
        return lift(converter, rbuf);
    }

    /** Serializes value into a new buffer sized by allocationSize; len is what was written. */
    public static RustBuffer.ByValue lower(BufferConverter converter, Object value) {
        RustBuffer.ByValue rbuf = RustBuffer.a(converter.allocationSize(value));
        try {
            ByteBuffer buf = rbuf.data.getByteBuffer(0L, rbuf.capacity).order(ByteOrder.BIG_ENDIAN);
            converter.write(value, buf);
            rbuf.len = buf.position();
            return rbuf;
        } catch (RuntimeException e) {
            RustBuffer.free(rbuf);
            throw e;
        }
    }

    public static RustBuffer.ByValue lowerIntoRustBuffer(BufferConverter converter, Object value) {
        return lower(converter, value);
    }
}
