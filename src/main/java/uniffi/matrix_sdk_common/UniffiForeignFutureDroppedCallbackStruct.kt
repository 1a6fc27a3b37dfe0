/*
 * Describes to JNA a struct that pairs a Long handle with a nullable free callback; by default the
 * handle is zero and the callback is null.
 */
package uniffi.matrix_sdk_common

import com.sun.jna.Structure

/**
 * JNA builds the memory layout from this order, so handle must stay before free.
 */
@Structure.FieldOrder("handle", "free")
internal open class UniffiForeignFutureDroppedCallbackStruct(
    @JvmField internal var handle: Long = 0.toLong(),
    @JvmField internal var free: UniffiForeignFutureDroppedCallback? = null,
) : Structure() {
    class UniffiByValue(
        handle: Long = 0.toLong(),
        free: UniffiForeignFutureDroppedCallback? = null,
    ): UniffiForeignFutureDroppedCallbackStruct(handle, free), Structure.ByValue

   /**
    * Copies both fields from other, and free may stay null.
    */
   internal fun uniffiSetValue(other: UniffiForeignFutureDroppedCallbackStruct) {
        handle = other.handle
        free = other.free
    }

}
