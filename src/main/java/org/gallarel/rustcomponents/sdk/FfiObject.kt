package org.gallarel.rustcomponents.sdk

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import stubs.sdk.Ffi
import unnamed.CallbackCloneException
import unnamed.Destroyable
import unnamed.NativeCleanable
import unnamed.NativeHandleReleaser

/**
 * An object of the library, held by [handle]. The owner and every call in flight each hold one
 * count; the handle is released (by [releaser], for most a [NativeHandleReleaser] of its kind) when it reaches zero.
 * `c0`/`Y`/`h0` and `callCounter`/`cleanable`/`uniffiClonePointer` are the two names callers use.
 */
abstract class FfiObject(@JvmField val handle: Long, releaser: Runnable) : Destroyable, AutoCloseable {
    constructor(handle: Long, kind: Int) : this(handle, NativeHandleReleaser(kind, handle))

    private val destroyed = AtomicBoolean(false)

    @JvmField val callCounter = AtomicLong(1L)

    @JvmField val cleanable: NativeCleanable = UniffiLib.getCleaner().register(this, releaser)

    @JvmField val c0 = callCounter

    @JvmField val Y = cleanable

    override fun destroy() {
        if (destroyed.compareAndSet(false, true) && callCounter.decrementAndGet() == 0L) cleanable.clean()
    }

    override fun close() = destroy()

    /** A handle of its own for a call, which the library releases. */
    fun uniffiCloneHandle(): Long {
        if (handle == 0L) throw CallbackCloneException("uniffiCloneHandle() called on NoHandle object")
        return UniffiLib.INSTANCE.uniffi_matrix_sdk_ffi_fn_clone_object(handle)
    }

    fun uniffiClonePointer() = uniffiCloneHandle()

    fun h0() = uniffiCloneHandle()

    /** The library's object behind the handle; it fails once the handle is released, so a call takes it when it is made. */
    protected fun <T> engine(): T = Ffi.obj(handle)
}
