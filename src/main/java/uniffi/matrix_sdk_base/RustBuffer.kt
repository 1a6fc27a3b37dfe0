// This component's buffer, call status and dropped-future callback types: the sdk component's.
package uniffi.matrix_sdk_base

import com.sun.jna.Structure

open class RustBuffer : org.gallarel.rustcomponents.sdk.RustBuffer() {
    class ByValue : RustBuffer(), Structure.ByValue
}

open class UniffiRustCallStatus : org.gallarel.rustcomponents.sdk.UniffiRustCallStatus() {
    class ByValue : UniffiRustCallStatus(), Structure.ByValue
}

interface UniffiForeignFutureDroppedCallback : uniffi.matrix_sdk_sqlite.UniffiForeignFutureDroppedCallback
