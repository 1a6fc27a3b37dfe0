/*
 * Static entry points that pass allocation and freeing straight on to RustBuffer's a and free.
 */
package org.gallarel.rustcomponents.sdk;

/** Allocates and frees through RustBuffer. */
public final class RustBufferCompanion {
    public static RustBuffer.ByValue alloc(long size) {
        return RustBuffer.a(size);
    }

    public static void free(RustBuffer buf) {
        RustBuffer.free(buf);
    }
}
