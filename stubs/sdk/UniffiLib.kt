// Stand-in for the native matrix_sdk_ffi library's C interface, which the bindings reach through
// JNA in the real build: the functions the binding and app files call, by their native names,
// done in this JVM by the engine in stubs/sdk (handles, futures, the client engine).
package org.gallarel.rustcomponents.sdk

import java.lang.ref.Cleaner
import stubs.sdk.EngineClient
import stubs.sdk.EngineMediaSource
import stubs.sdk.EngineRoom
import stubs.sdk.EngineRoomListService
import stubs.sdk.Ffi
import unnamed.NativeCleanable

class UniffiLib private constructor() {
    /** Runs [block], reporting its failure in [status] as the library does. */
    private fun <T> guard(status: UniffiRustCallStatus, fallback: T, block: () -> T): T = try {
        block()
    } catch (e: Exception) {
        Ffi.fail(status, e)
        fallback
    }

    private fun RustBuffer.ByValue.utf8(): String = String(bytes(), Charsets.UTF_8)

    private fun String.toBuffer() = toByteArray(Charsets.UTF_8).let { bytes -> RustBuffer.a(bytes.size.toLong()).also { it.asByteBuffer()!!.put(bytes) } }

    /** A second handle of the same object, which its holder releases. */
    fun uniffi_matrix_sdk_ffi_fn_clone_object(handle: Long): Long = Ffi.insert(Ffi.obj(handle))

    /**
     * The clone here is a new handle number for the same object. The library's clone instead
     * raises the object's reference count and returns the same pointer.
     */
    fun uniffi_matrix_sdk_ffi_fn_clone_roomlistservice(handle: Long, status: UniffiRustCallStatus) = guard(status, 0L) { uniffi_matrix_sdk_ffi_fn_clone_object(handle) }

    fun uniffi_matrix_sdk_ffi_fn_clone_threadsummary(handle: Long, status: UniffiRustCallStatus) = guard(status, 0L) { uniffi_matrix_sdk_ffi_fn_clone_object(handle) }

    fun uniffi_matrix_sdk_ffi_fn_method_roomlistservice_all_rooms(service: Long): Long =
        Ffi.future { Ffi.insert(Ffi.take<EngineRoomListService>(service).allRooms) }

    /** The sync stand-in keeps every room up to date, so subscribing only checks the rooms exist. */
    fun uniffi_matrix_sdk_ffi_fn_method_roomlistservice_set_room_subscriptions(service: Long, roomIds: RustBuffer.ByValue): Long {
        val ids = ConverterHelper.lift(RoomSubscriptionListConverter, roomIds) as List<*>
        val engine = Ffi.take<EngineRoomListService>(service)
        return Ffi.future { ids.forEach { engine.room(it as String) } }
    }

    fun uniffi_matrix_sdk_ffi_fn_method_roomlistservice_room(service: Long, roomId: RustBuffer.ByValue, status: UniffiRustCallStatus): Long =
        guard(status, 0L) { Ffi.insert(Ffi.take<EngineRoomListService>(service).room(roomId.utf8())) }

    /** Opens the room's live timeline (the configuration: the live room, all events). */
    fun uniffi_matrix_sdk_ffi_fn_method_room_timeline_with_configuration(room: Long, configuration: RustBuffer.ByValue): Long {
        // The lifted configuration is discarded, so its focus and event filters have no effect
        // here, unlike the library, which builds the timeline from them.
        ConverterHelper.lift(TimelineConfigConverter, configuration)
        val engine = Ffi.take<stubs.sdk.EngineRoom>(room)
        return Ffi.future { Ffi.insert(stubs.sdk.EngineTimeline(engine)) }
    }

    /** Reports the to-device messages of the given types to the listener until the task is cancelled. */
    fun uniffi_matrix_sdk_ffi_fn_method_client_subscribe_to_custom_to_device_messages(
        client: Long,
        eventTypes: RustBuffer.ByValue,
        listener: Long,
        status: UniffiRustCallStatus,
    ): Long = guard(status, 0L) {
        val types = ConverterHelper.lift(SequenceConverter, eventTypes) as List<*>
        Ffi.insert(Ffi.take<EngineClient>(client).watchToDevice(types.map { it as String }.toSet(), listener))
    }

    /** Reports who declines the call rung by event [eventId] to the listener until the task is cancelled. */
    fun uniffi_matrix_sdk_ffi_fn_method_room_subscribe_to_call_decline_events(room: Long, eventId: RustBuffer.ByValue, listener: Long, status: UniffiRustCallStatus): Long =
        guard(status, 0L) { Ffi.insert(Ffi.take<EngineRoom>(room).watchDeclines(eventId.utf8(), listener)) }

    /** Logs in with a JWT (org.matrix.login.jwt); the device name as given. */
    fun uniffi_matrix_sdk_ffi_fn_method_client_custom_login_with_jwt(client: Long, jwt: RustBuffer.ByValue, deviceName: RustBuffer.ByValue, deviceId: RustBuffer.ByValue): Long {
        val engine = Ffi.take<EngineClient>(client)
        val token = jwt.utf8()
        val name = ConverterHelper.lift(NullableStringConverter.INSTANCE, deviceName) as String?
        val id = ConverterHelper.lift(NullableStringConverter.INSTANCE, deviceId) as String?
        return Ffi.future { engine.login("org.matrix.login.jwt", mapOf("token" to token, "device_id" to id), name) }
    }

    fun uniffi_matrix_sdk_ffi_fn_constructor_mediasource_from_json(json: RustBuffer.ByValue, status: UniffiRustCallStatus): Long =
        guard(status, 0L) { Ffi.insert(EngineMediaSource.fromJson(json.utf8())) }

    fun uniffi_matrix_sdk_ffi_fn_constructor_mediasource_from_url(url: RustBuffer.ByValue, status: UniffiRustCallStatus): Long =
        guard(status, 0L) { Ffi.insert(EngineMediaSource.fromUrl(url.utf8())) }

    fun uniffi_matrix_sdk_ffi_fn_method_mediasource_url(source: Long, status: UniffiRustCallStatus): RustBuffer.ByValue =
        guard(status, RustBuffer.ByValue()) { Ffi.take<EngineMediaSource>(source).url.toBuffer() }

    fun uniffi_matrix_sdk_ffi_fn_method_mediasource_to_json(source: Long, status: UniffiRustCallStatus): RustBuffer.ByValue =
        guard(status, RustBuffer.ByValue()) { Ffi.take<EngineMediaSource>(source).json.toString().toBuffer() }

    /** Timeline event types are equal when they serialize alike. */
    fun uniffi_matrix_sdk_ffi_fn_method_ffitimelineeventtype_uniffi_trait_eq_eq(a: RustBuffer.ByValue, b: RustBuffer.ByValue, status: UniffiRustCallStatus): Byte =
        guard(status, 0.toByte()) { if (a.bytes().contentEquals(b.bytes())) 1 else 0 }

    /**
     * The hash is Java's content hash of the serialized bytes, so its values differ from the
     * library's Rust hash of the same event type, though equal types still hash alike.
     */
    fun uniffi_matrix_sdk_ffi_fn_method_ffitimelineeventtype_uniffi_trait_hash(value: RustBuffer.ByValue, status: UniffiRustCallStatus): Long =
        guard(status, 0L) { value.bytes().contentHashCode().toLong() }

    private fun RustBuffer.ByValue.bytes() = ByteArray(len.toInt()).also { asByteBuffer()!!.get(it) }.also { RustBuffer.free(this) }

    // Futures: every family polls, completes and frees alike; only the value's type differs.

    fun ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future: Long, callback: UniffiRustFutureContinuationCallback, data: Long) = Ffi.poll(future) { callback.callback(data, it) }

    fun ffi_matrix_sdk_ffi_rust_future_poll_void(future: Long, callback: UniffiRustFutureContinuationCallback, data: Long) = Ffi.poll(future) { callback.callback(data, it) }

    fun ffi_matrix_sdk_ffi_rust_future_poll_u64(future: Long, callback: UniffiRustFutureContinuationCallback, data: Long) = Ffi.poll(future) { callback.callback(data, it) }

    fun ffi_matrix_sdk_ffi_rust_future_poll_i8(future: Long, callback: UniffiRustFutureContinuationCallback, data: Long) = Ffi.poll(future) { callback.callback(data, it) }

    fun ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future: Long, status: UniffiRustCallStatus) = Ffi.complete(future, status) as RustBuffer.ByValue? ?: RustBuffer.ByValue()

    fun ffi_matrix_sdk_ffi_rust_future_complete_void(future: Long, status: UniffiRustCallStatus) {
        Ffi.complete(future, status)
    }

    fun ffi_matrix_sdk_ffi_rust_future_complete_u64(future: Long, status: UniffiRustCallStatus) = Ffi.complete(future, status) as Long? ?: 0L

    fun ffi_matrix_sdk_ffi_rust_future_complete_i8(future: Long, status: UniffiRustCallStatus) = Ffi.complete(future, status) as Byte? ?: 0

    fun ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future: Long) = Ffi.freeFuture(future)

    fun ffi_matrix_sdk_ffi_rust_future_free_void(future: Long) = Ffi.freeFuture(future)

    fun ffi_matrix_sdk_ffi_rust_future_free_u64(future: Long) = Ffi.freeFuture(future)

    fun ffi_matrix_sdk_ffi_rust_future_free_i8(future: Long) = Ffi.freeFuture(future)

    // Frees: the object goes once its last handle does.

    private fun free(handle: Long, status: UniffiRustCallStatus) = guard(status, Unit) { Ffi.free(handle) }

    fun uniffi_matrix_sdk_ffi_fn_free_client(handle: Long, status: UniffiRustCallStatus) = free(handle, status)
    fun uniffi_matrix_sdk_ffi_fn_free_clientbuilder(handle: Long, status: UniffiRustCallStatus) = free(handle, status)
    fun uniffi_matrix_sdk_ffi_fn_free_encryption(handle: Long, status: UniffiRustCallStatus) = free(handle, status)
    fun uniffi_matrix_sdk_ffi_fn_free_inreplytodetails(handle: Long, status: UniffiRustCallStatus) = free(handle, status)
    fun uniffi_matrix_sdk_ffi_fn_free_lazytimelineitemprovider(handle: Long, status: UniffiRustCallStatus) = free(handle, status)
    /** A media file handle is a temporary file: it goes with its handle. */
    fun uniffi_matrix_sdk_ffi_fn_free_mediafilehandle(handle: Long, status: UniffiRustCallStatus) =
        guard(status, Unit) { Ffi.take<java.io.File>(handle).delete() }
    fun uniffi_matrix_sdk_ffi_fn_free_mediasource(handle: Long, status: UniffiRustCallStatus) = free(handle, status)
    fun uniffi_matrix_sdk_ffi_fn_free_notificationclient(handle: Long, status: UniffiRustCallStatus) = free(handle, status)
    fun uniffi_matrix_sdk_ffi_fn_free_room(handle: Long, status: UniffiRustCallStatus) = free(handle, status)
    fun uniffi_matrix_sdk_ffi_fn_free_roomlist(handle: Long, status: UniffiRustCallStatus) = free(handle, status)
    fun uniffi_matrix_sdk_ffi_fn_free_roomlistdynamicentriescontroller(handle: Long, status: UniffiRustCallStatus) = free(handle, status)
    fun uniffi_matrix_sdk_ffi_fn_free_roomlistentrieswithdynamicadaptersresult(handle: Long, status: UniffiRustCallStatus) = free(handle, status)
    fun uniffi_matrix_sdk_ffi_fn_free_roomlistservice(handle: Long, status: UniffiRustCallStatus) = free(handle, status)
    fun uniffi_matrix_sdk_ffi_fn_free_roommembersiterator(handle: Long, status: UniffiRustCallStatus) = free(handle, status)
    fun uniffi_matrix_sdk_ffi_fn_free_roommessageeventcontentwithoutrelation(handle: Long, status: UniffiRustCallStatus) = free(handle, status)
    fun uniffi_matrix_sdk_ffi_fn_free_roompowerlevels(handle: Long, status: UniffiRustCallStatus) = free(handle, status)
    fun uniffi_matrix_sdk_ffi_fn_free_sendattachmentjoinhandle(handle: Long, status: UniffiRustCallStatus) = free(handle, status)
    fun uniffi_matrix_sdk_ffi_fn_free_sendhandle(handle: Long, status: UniffiRustCallStatus) = free(handle, status)
    fun uniffi_matrix_sdk_ffi_fn_free_sqlitestorebuilder(handle: Long, status: UniffiRustCallStatus) = free(handle, status)
    fun uniffi_matrix_sdk_ffi_fn_free_ssohandler(handle: Long, status: UniffiRustCallStatus) = free(handle, status)
    fun uniffi_matrix_sdk_ffi_fn_free_syncservice(handle: Long, status: UniffiRustCallStatus) = free(handle, status)
    fun uniffi_matrix_sdk_ffi_fn_free_syncservicebuilder(handle: Long, status: UniffiRustCallStatus) = free(handle, status)
    fun uniffi_matrix_sdk_ffi_fn_free_taskhandle(handle: Long, status: UniffiRustCallStatus) = free(handle, status)
    fun uniffi_matrix_sdk_ffi_fn_free_threadsummary(handle: Long, status: UniffiRustCallStatus) = free(handle, status)

    /** Registers release actions run when an object becomes unreachable, or earlier by clean(). */
    class ObjectCleaner {
        private val cleaner = Cleaner.create()

        fun register(value: Any, action: Runnable): NativeCleanable = cleaner.register(value, action).let { NativeCleanable(it::clean) }
    }

    companion object {
        @JvmField val INSTANCE = UniffiLib()

        @JvmField val a = INSTANCE

        private val cleaner = ObjectCleaner()

        @JvmStatic
        fun getCleaner() = cleaner
    }
}
