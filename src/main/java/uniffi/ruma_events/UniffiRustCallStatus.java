/*
 * JNA structure passed to each native call as an out-parameter; the callee sets code and may fill
 * error_buf, and the predicates classify code.
 */
package uniffi.ruma_events;

import com.sun.jna.Structure;

// Outcome of a call into Rust: 0 = success, 1 = error, 2 = panic.
@Structure.FieldOrder({ "code", "error_buf" })
public class UniffiRustCallStatus extends Structure {
    public byte code;

    // Created with the status, so a fresh status already holds a buffer struct for the native side
    // to fill.
    public RustBuffer.ByValue error_buf = new RustBuffer.ByValue();

    public final boolean isSuccess() {
        return this.code == 0;
    }

    public final boolean isError() {
        return this.code == 1;
    }

    public final boolean isPanic() {
        return this.code == 2;
    }

    public static final class ByValue extends UniffiRustCallStatus implements Structure.ByValue {
    }

    public static final UniffiRustCallStatusCompanion Companion = new UniffiRustCallStatusCompanion();
}
