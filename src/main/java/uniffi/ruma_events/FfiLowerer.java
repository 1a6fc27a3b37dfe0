/*
 * Turns a Java value into a natively allocated RustBuffer. It asks the converter for the exact
 * size, allocates that many bytes through UniffiLib, writes the value big-endian into that memory,
 * and records the written length in the struct.
 */
package uniffi.ruma_events;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import unnamed.ErrorThrower;
import unnamed.MediaEventUtils;

public abstract class FfiLowerer {
    /**
     * Allocation and writing must use the same converter and value; for example, an EventType
     * custom value sizes to 12, gets a 12-byte allocation, and ends with len 12.
     */
    public static RustBuffer.ByValue lower(UniffiConverter callback, Object value) {
        // Allocate a new buffer with the required size on the Rust side, then serialize into it.
        UniffiConverter lowerer_callback = callback;
        long size_var = lowerer_callback.allocationSize(value);
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        RustBuffer.ByValue buffer = UniffiLib.INSTANCE.ffi_ruma_events_rustbuffer_alloc(size_var, status);
        UniffiHelpers.checkCallStatus(status);

        Pointer data = buffer.data;
        if (data != null) {
            try {
                ByteBuffer let_expr = data.getByteBuffer(0L, buffer.capacity);
                let_expr.order(ByteOrder.BIG_ENDIAN);
                lowerer_callback.write(value, let_expr);
                buffer.writeField("len", Long.valueOf(let_expr.position()));

                return buffer;
            } catch (Throwable e) {
                // Release the Rust allocation before propagating the failure.
                RustBufferCompanion.free(buffer);
                throw e;
            }
        }

        ErrorThrower.raise(MediaEventUtils.unsignedToString(10, size_var));
        return null;
    }
}
