package uniffi.ruma_events;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

// A pointer to bytes owned by Rust, together with its capacity and length.
@Structure.FieldOrder({ "capacity", "len", "data" })
public class RustBuffer extends Structure {
    // The FieldOrder annotation fixes the native layout as capacity, len, data. Reordering it
    // breaks every call that passes a buffer by value.
    public long capacity;
    public long len;
    public Pointer data;

    // Big-endian view of the buffer contents, or null when there is no data pointer.
    public final ByteBuffer asByteBuffer() {
        Pointer ptr_local = this.data;
        if (ptr_local != null) {
            long len = this.len;
            // The view covers len bytes, not capacity, so reads stop at the written length.
            ByteBuffer byteBuffer = ptr_local.getByteBuffer(0L, len);
            if (byteBuffer != null) {
                byteBuffer.order(ByteOrder.BIG_ENDIAN);
                return byteBuffer;
            }
        }
        return null;
    }

    // All three fields are copied, so both structures then point at the same Rust allocation. Only
    // one of them may be freed.
    public final void setValue$sdk_android_release(RustBuffer other) {
        this.capacity = other.capacity;
        this.len = other.len;
        this.data = other.data;
    }

    public static final class ByValue extends RustBuffer implements Structure.ByValue {
    }

    public static final class ByReference extends RustBuffer implements Structure.ByReference {
    }

    public static final RustBufferCompanion Companion = new RustBufferCompanion();
}
