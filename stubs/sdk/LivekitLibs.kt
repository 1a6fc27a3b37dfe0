// Stand-ins for the native LiveKit libraries' interfaces that the bindings reach (livekit_uniffi,
// livekit_datatrack, livekit_net): the frees, polls and the one send their callers name. No LiveKit
// object of these libraries is ever made here (the calls stand-in works at the Kotlin level), so
// frees have nothing to release, and a send completes at once.
package io.livekit.uniffi

import com.sun.jna.Callback
import com.sun.jna.Structure
import org.gallarel.rustcomponents.sdk.FfiLiftConverter
import org.gallarel.rustcomponents.sdk.NullCallStatusErrorHandler
import org.gallarel.rustcomponents.sdk.RustCallHelper
import stubs.sdk.Ffi

open class UniffiRustCallStatus : org.gallarel.rustcomponents.sdk.UniffiRustCallStatus() {
    class ByValue : UniffiRustCallStatus(), Structure.ByValue
}

interface UniffiRustFutureContinuationCallback : Callback {
    fun callback(data: Long, pollResult: Byte)
}

class UniffiLib private constructor() {
    fun uniffi_livekit_uniffi_fn_free_bytestreamreader(handle: Long, status: UniffiRustCallStatus) = Ffi.free(handle)

    fun uniffi_livekit_uniffi_fn_free_remotedatatrack(handle: Long, status: UniffiRustCallStatus) = Ffi.free(handle)

    fun uniffi_livekit_uniffi_fn_free_remotedatatrackmanager(handle: Long, status: UniffiRustCallStatus) = Ffi.free(handle)

    fun uniffi_livekit_uniffi_fn_free_textstreamreader(handle: Long, status: UniffiRustCallStatus) = Ffi.free(handle)

    fun ffi_livekit_uniffi_rust_future_poll_void(future: Long, callback: UniffiRustFutureContinuationCallback, data: Long) =
        Ffi.poll(future) { callback.callback(data, it) }

    companion object {
        @JvmField val a = UniffiLib()
    }
}

/** The status check for calls that declare no error. */
class f0 : NullCallStatusErrorHandler() {
    companion object {
        @JvmField val a = f0()
    }
}

object v {
    @JvmStatic
    fun a(errorHandler: FfiLiftConverter, status: org.gallarel.rustcomponents.sdk.UniffiRustCallStatus) = RustCallHelper.checkCallStatus(errorHandler, status)
}
