/*
 * Static wrappers over RustBuffer: a allocates a buffer of a size, b frees one.
 */
package org.gallarel.rustcomponents.sdk;

/** Allocates and frees through RustBuffer. */
public final class j7 {
    public static RustBuffer.ByValue a(long size) {
        return RustBuffer.a(size);
    }

    public static void b(RustBuffer buf) {
        RustBuffer.free(buf);
    }
}
