package org.gallarel.rustcomponents.sdk;

import com.sun.jna.Structure;

/** Outcome of a library call: 0 success, 1 error (error_buf holds it), 2 panic (error_buf holds a message). */
@Structure.FieldOrder({"code", "error_buf"})
public class UniffiRustCallStatus extends Structure {
    public byte code;
    public RustBuffer.ByValue error_buf = new RustBuffer.ByValue();

    public static class ByValue extends UniffiRustCallStatus implements Structure.ByValue {
    }
}
