// The library's future functions (poll, complete, free, lift) as the calls the app and binding
// files hand to the async call path, under the names they use.
package unnamed

import org.gallarel.rustcomponents.sdk.RoomListErrorHandler
import org.gallarel.rustcomponents.sdk.UniffiLib
import org.gallarel.rustcomponents.sdk.UniffiRustCallStatus
import org.gallarel.rustcomponents.sdk.UniffiRustFutureContinuationCallback

/**
 * Read through the getter on each use, so every lambda below calls the library's INSTANCE at call
 * time instead of capturing it when its object is initialised.
 */
private val lib get() = UniffiLib.INSTANCE

object RustFutureCompleter {
    /**
     * Each lambda casts the future handle to Long and the status to UniffiRustCallStatus, so a
     * caller passing other types gets a ClassCastException.
     */
    @JvmField val COMPLETE_21: (Any?, Any?) -> Any? = { future, status -> lib.ffi_matrix_sdk_ffi_rust_future_complete_u64(future as Long, status as UniffiRustCallStatus) }

    @JvmField val COMPLETE_22: (Any?, Any?) -> Any? = { future, status -> lib.ffi_matrix_sdk_ffi_rust_future_complete_void(future as Long, status as UniffiRustCallStatus) }
}

object RoomListErrors {
    /**
     * One handler object, made the first time RoomListErrors is accessed and then shared by every
     * reader.
     */
    @JvmField val HANDLER = RoomListErrorHandler()
}

/** Polls: an object's future (pointer, the u64 family) or a future without value. */
object FuturePoll {
    /**
     * Casts the future handle and data to Long and the callback to the continuation type before
     * polling; the u64 form serves futures whose result is a pointer.
     */
    @JvmField val pointer: (Any?, Any?, Any?) -> Any? = { future, callback, data ->
        lib.ffi_matrix_sdk_ffi_rust_future_poll_u64(future as Long, callback as UniffiRustFutureContinuationCallback, data as Long)
    }

    @JvmField val pollVoid: (Any?, Any?, Any?) -> Any? = { future, callback, data ->
        lib.ffi_matrix_sdk_ffi_rust_future_poll_void(future as Long, callback as UniffiRustFutureContinuationCallback, data as Long)
    }
}

typealias FfiPollers = FuturePoll

object FutureComplete {
    /**
     * These are the same lambda objects RustFutureCompleter holds, so either name reaches the same
     * function.
     */
    @JvmField val pointer = RustFutureCompleter.COMPLETE_21

    @JvmField val completeVoid = RustFutureCompleter.COMPLETE_22
}

typealias FfiCompleters = FutureComplete

object FfiCallbacks {
    /**
     * Free lambdas take only the handle; pair each with the poll and complete lambdas of the same
     * suffix for one future.
     */
    @JvmField val freePointer: (Any?) -> Any? = { future -> lib.ffi_matrix_sdk_ffi_rust_future_free_u64(future as Long) }

    @JvmField val freeVoid: (Any?) -> Any? = { future -> lib.ffi_matrix_sdk_ffi_rust_future_free_void(future as Long) }

    /**
     * Ignores the completed value and yields Unit, the lift for futures that have no result.
     */
    @JvmField val liftUnit: (Any?) -> Any? = { Unit }
}

object FfiErrorHandlers {
    /**
     * DEFAULT and RustErrorHandler.INSTANCE both read x.INSTANCE, so they refer to one object.
     */
    @JvmField val DEFAULT = org.gallarel.rustcomponents.sdk.x.INSTANCE
}

class RustErrorHandler {
    companion object {
        @JvmField val INSTANCE = org.gallarel.rustcomponents.sdk.x.INSTANCE
    }
}

/**
 * A separate subclass object of x, distinct from the x.INSTANCE held above.
 */
object ClientErrorHandler : org.gallarel.rustcomponents.sdk.x()
