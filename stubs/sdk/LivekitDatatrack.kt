// Stand-in for the native livekit_datatrack library's interface (see LivekitLibs.kt).
package uniffi.livekit_datatrack

import com.sun.jna.Structure
import org.gallarel.rustcomponents.sdk.FfiLiftConverter
import org.gallarel.rustcomponents.sdk.NullCallStatusErrorHandler
import org.gallarel.rustcomponents.sdk.RustCallHelper
import stubs.sdk.Ffi

open class UniffiRustCallStatus : org.gallarel.rustcomponents.sdk.UniffiRustCallStatus() {
    class ByValue : UniffiRustCallStatus(), Structure.ByValue
}

class UniffiLib private constructor() {
    /**
     * This drops only the handle-table entry, whereas the native library releases its own
     * decryption provider object.
     */
    fun uniffi_livekit_datatrack_fn_free_decryptionprovider(handle: Long, status: UniffiRustCallStatus) = Ffi.free(handle)

    companion object {
        @JvmField val a = UniffiLib()
    }
}

class p : NullCallStatusErrorHandler() {
    companion object {
        @JvmField val a = p()
    }
}

object n {
    @JvmStatic
    fun b(errorHandler: FfiLiftConverter, status: org.gallarel.rustcomponents.sdk.UniffiRustCallStatus) = RustCallHelper.checkCallStatus(errorHandler, status)
}
