package org.gallarel.rustcomponents.sdk;

/** The type of RustBuffer.Companion; allocates through RustBuffer. */
public final class RustBufferFactory {
    public static RustBuffer.ByValue alloc(long size) {
        return RustBuffer.a(size);
    }

    public static RustBuffer.ByValue allocate(long size) {
        return RustBuffer.a(size);
    }
}
