package org.gallarel.rustcomponents.sdk;

import com.sun.jna.Memory;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A buffer of serialized bytes passed between the bindings and the library, laid out as the native
 * struct (capacity, len, data). Its bytes live in JNA memory allocated here.
 */
@Structure.FieldOrder({"capacity", "len", "data"})
public class RustBuffer extends Structure {
    public long capacity;
    public long len;
    public Pointer data;

    public static class ByValue extends RustBuffer implements Structure.ByValue {
    }

    public static final RustBufferFactory Companion = new RustBufferFactory();

    /** Allocates a buffer of size bytes, len set to size as the library's alloc does. */
    public static ByValue a(long size) {
        ByValue buf = new ByValue();
        buf.data = new Memory(Math.max(size, 1L));
        buf.capacity = size;
        buf.len = size;
        return buf;
    }

    /** Releases the buffer's bytes; the buffer is empty afterwards. */
    public static void free(RustBuffer buf) {
        if (buf.data instanceof Memory) {
            ((Memory) buf.data).close();
        }
        buf.data = null;
        buf.capacity = 0;
        buf.len = 0;
    }

    public final void setValue$sdk_android_release(RustBuffer other) {
        this.capacity = other.capacity;
        this.len = other.len;
        this.data = other.data;
    }

    /** A big-endian view of len bytes, or null when there is no data. */
    public final ByteBuffer asByteBuffer() {
        if (data == null) {
            return null;
        }
        ByteBuffer buffer = data.getByteBuffer(0L, len);
        buffer.order(ByteOrder.BIG_ENDIAN);
        return buffer;
    }
}
