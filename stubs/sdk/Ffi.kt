// Stand-in for the native matrix_sdk_ffi library (the chat SDK's engine), which can't be had here:
// its objects live in this JVM under handles, its async functions return futures that the bindings
// poll, and it calls the bindings' callback classes as the native library would. This file: the
// handle table, the futures and the calls into callback methods.
package stubs.sdk

import com.sun.jna.Memory
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CompletionException
import java.util.concurrent.Executors
import org.gallarel.rustcomponents.sdk.ConverterHelper
import org.gallarel.rustcomponents.sdk.RustBuffer
import org.gallarel.rustcomponents.sdk.SdkExceptionErrorConverter
import org.gallarel.rustcomponents.sdk.UniffiRustCallStatus
import unnamed.HandleMap
import unnamed.SdkException

object Ffi {
    init {
        // JNA lays out its structure types when the first structure is made. Made here, before any
        // handle exists, that can't happen on a cleaner thread and a caller thread at once: the two
        // deadlock on JNA's locks.
        org.gallarel.rustcomponents.sdk.UniffiRustCallStatus()
    }

    /** The library's objects (clients, rooms, room lists...) by handle. */
    private val objects = HandleMap()
    private val futures = HandleMap()
    private val pool = Executors.newCachedThreadPool { Thread(it, "matrix-sdk-ffi").apply { isDaemon = true } }

    fun insert(obj: Any): Long = objects.insert(obj)

    @Suppress("UNCHECKED_CAST")
    fun <T> obj(handle: Long): T = objects.get(handle) as T

    /** The object under a handle handed to the library, releasing that handle. */
    @Suppress("UNCHECKED_CAST")
    fun <T> take(handle: Long): T = objects.remove(handle) as T

    fun free(handle: Long) {
        objects.remove(handle)
    }

    /** Runs [work] on the library's threads; the bindings await it through its future handle. */
    fun future(work: () -> Any?): Long = futures.insert(CompletableFuture.supplyAsync(work, pool))

    fun launch(work: () -> Unit) {
        pool.execute(work)
    }

    /** Calls back once the future is done: 0, ready to complete. */
    fun poll(future: Long, ready: (Byte) -> Unit) {
        (futures.get(future) as CompletableFuture<*>).whenComplete { _, _ -> ready(0) }
    }

    /** The future's value, or its failure written into [status] as the library reports errors. */
    fun complete(future: Long, status: UniffiRustCallStatus): Any? = try {
        (futures.get(future) as CompletableFuture<*>).join()
    } catch (e: CompletionException) {
        fail(status, e.cause ?: e)
        null
    }

    fun freeFuture(future: Long) {
        futures.remove(future)
    }

    /** A declared error (SdkException) is code 1 with the error lowered; anything else code 2, its message. */
    fun fail(status: UniffiRustCallStatus, e: Throwable) {
        if (e is SdkException) {
            status.code = 1
            status.error_buf = ConverterHelper.lower(SdkExceptionErrorConverter, e)
        } else {
            status.code = 2
            val message = (e.message ?: e.toString()).toByteArray()
            status.error_buf = RustBuffer.a(message.size.toLong()).also { it.asByteBuffer()!!.put(message) }
        }
    }

    /** Calls a callback method with a fresh out-return slot and status, as the library does. */
    fun callback(call: (Memory, UniffiRustCallStatus) -> Unit) {
        val status = UniffiRustCallStatus()
        call(Memory(8), status)
        if (status.code.toInt() != 0) System.err.println("matrix-sdk-ffi: a listener failed (code ${status.code})")
    }
}
