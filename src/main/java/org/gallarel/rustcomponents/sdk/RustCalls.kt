// The call machinery of the bindings: call-status checks and the async path over the library's
// futures (poll until ready, complete, lift, free), under the names the binding files use.
package org.gallarel.rustcomponents.sdk

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.CallbackCloneException
import unnamed.HandleMap

/** Turns the error buffer of a failed call (status code 1) into the exception it describes. */
interface FfiLiftConverter {
    fun lift(buf: RustBuffer.ByValue): Any
}

/** For calls that declare no error: a code-1 status is an internal fault. */
open class NullCallStatusErrorHandler : FfiLiftConverter {
    override fun lift(buf: RustBuffer.ByValue): Any = CallbackCloneException("Unexpected CALL_ERROR")

    companion object {
        @JvmField val INSTANCE = NullCallStatusErrorHandler()
    }
}

class t7 : NullCallStatusErrorHandler() {
    companion object {
        @JvmField val a = t7()
    }
}

object RustCallHelper {
    private val continuations = HandleMap()

    /** The library calls this when a polled future is ready (0) or should be polled again (1). */
    private val wake = object : UniffiRustFutureContinuationCallback {
        @Suppress("UNCHECKED_CAST")
        override fun callback(data: Long, pollResult: Byte) =
            (continuations.remove(data) as Continuation<Byte>).resume(pollResult)
    }

    @JvmStatic
    fun checkCallStatus(errorHandler: FfiLiftConverter, status: UniffiRustCallStatus) {
        when (status.code.toInt()) {
            0 -> return
            1 -> throw errorHandler.lift(status.error_buf) as Throwable
            2 -> {
                val buf = status.error_buf
                if (buf.len == 0L) throw CallbackCloneException("Rust panic")
                val message = ByteArray(buf.len.toInt()).also { buf.asByteBuffer()!!.get(it) }
                RustBuffer.free(buf)
                throw CallbackCloneException(String(message, Charsets.UTF_8))
            }
            else -> throw CallbackCloneException("Unknown rust call status: ${status.code}")
        }
    }

    /** Awaits the library future: polls it until ready, completes it, lifts its value, frees it. */
    @JvmStatic
    suspend fun callAsync(
        future: Long,
        poll: Function3<Any?, Any?, Any?, Any?>,
        complete: Function2<Any?, Any?, Any?>,
        free: Function1<Any?, Any?>,
        lift: Function1<Any?, Any?>,
        errorHandler: FfiLiftConverter,
    ): Any? {
        try {
            do {
                val ready = suspendCancellableCoroutine<Byte> { poll(future, wake, continuations.insert(it)) }
            } while (ready != 0.toByte())
            val status = UniffiRustCallStatus()
            val value = complete(future, status)
            checkCallStatus(errorHandler, status)
            return lift(value)
        } finally {
            free(future)
        }
    }
}

object CallStatusChecker {
    @JvmStatic
    fun check(errorHandler: FfiLiftConverter, status: UniffiRustCallStatus) = RustCallHelper.checkCallStatus(errorHandler, status)
}

object RustCallChecker {
    @JvmStatic
    fun checkCallStatus(errorHandler: FfiLiftConverter, status: UniffiRustCallStatus) = RustCallHelper.checkCallStatus(errorHandler, status)
}

object c6 {
    @JvmStatic
    fun b(errorHandler: FfiLiftConverter, status: UniffiRustCallStatus) = RustCallHelper.checkCallStatus(errorHandler, status)

    @JvmStatic
    suspend fun c(
        future: Long,
        poll: Function3<Any?, Any?, Any?, Any?>,
        complete: Function2<Any?, Any?, Any?>,
        free: Function1<Any?, Any?>,
        lift: Function1<Any?, Any?>,
        errorHandler: FfiLiftConverter,
    ): Any? = RustCallHelper.callAsync(future, poll, complete, free, lift, errorHandler)

    /** The same call from a state machine that hands on its own continuation. */
    @JvmStatic
    @JvmName("cResuming")
    fun c(
        future: Long,
        poll: Function3<Any?, Any?, Any?, Any?>,
        complete: Function2<Any?, Any?, Any?>,
        free: Function1<Any?, Any?>,
        lift: Function1<Any?, Any?>,
        errorHandler: FfiLiftConverter,
        continuation: Continuation<Any?>,
    ): Any? {
        val call: suspend () -> Any? = { RustCallHelper.callAsync(future, poll, complete, free, lift, errorHandler) }
        return call.startCoroutineUninterceptedOrReturn(continuation)
    }
}
