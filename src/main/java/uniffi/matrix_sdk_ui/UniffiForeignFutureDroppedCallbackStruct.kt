/*
 * Lays out, for JNA, a native record pairing a Long handle with a nullable free callback;
 * uniffiSetValue overwrites both from another instance.
 */
package uniffi.matrix_sdk_ui

import com.sun.jna.Structure

/**
 * Handle comes first, then the callback; a null free becomes a null function pointer in the native
 * record.
 */
@Structure.FieldOrder("handle", "free")
internal open class UniffiForeignFutureDroppedCallbackStruct(
    @JvmField internal var handle: Long = 0.toLong(),
    @JvmField internal var free: UniffiForeignFutureDroppedCallback? = null,
) : Structure() {
    internal fun uniffiSetValue(other: UniffiForeignFutureDroppedCallbackStruct) {
        handle = other.handle
        free = other.free
    }
    internal class UniffiByValue(
        handle: Long = 0.toLong(),
        free: UniffiForeignFutureDroppedCallback? = null,
    ): UniffiForeignFutureDroppedCallbackStruct(handle, free), Structure.ByValue
}
