/*
 * Wraps a native room-list service handle and guards every native call with a reference count, so
 * the handle is released only after no call is using it. Each method raises callCounter in a
 * compare-and-set loop and passes a freshly cloned handle to the native function. It then lowers
 * the counter in a finally block and runs the cleaner if the count reached zero. destroy, also
 * reached through close, drops the owning reference once. allRooms and setRoomSubscriptions start
 * a native future and hand it to RustCallHelper.callAsync; room is synchronous.
 */
package org.gallarel.rustcomponents.sdk;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import unnamed.AsyncCallContinuation;
import unnamed.CallbackCloneException;
import unnamed.Charsets;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import unnamed.Destroyable;
import unnamed.Logger2;
import unnamed.NativeCleanable;
import unnamed.NativeHandleReleaser;
import unnamed.RoomListErrors;
import unnamed.RustFutureCompleter;
import unnamed.RustFuturePoller;
import unnamed.RustFutureResultHandler;
import kotlin.Unit;

public final class RoomListService implements Destroyable, AutoCloseable {
    /**
     * Set once by destroy, so the owning reference is dropped only one time.
     */
    public final AtomicBoolean destroyed = new AtomicBoolean(false);
    // Starts at 1 for the owning reference; every in-flight call adds one.
    public final AtomicLong callCounter = new AtomicLong(1L);
    public final long handle;
    public final NativeCleanable cleaner;

    public RoomListService(long j) {
        this.handle = j;
        UniffiLib uniffiLib = UniffiLib.INSTANCE;
        NativeHandleReleaser nativeHandleReleaser = new NativeHandleReleaser(17, j);
        // The returned cleanable is what the call paths and destroy invoke when the count reaches
        // zero.
        this.cleaner = UniffiLib.getCleaner().register(this, nativeHandleReleaser);
    }

    public static Object allRooms(RoomListService roomListService, AsyncCallContinuation callback) throws CallbackCloneException {
        AtomicLong atomicLong = roomListService.callCounter;
        NativeCleanable cleaner = roomListService.cleaner;
        // Retries until the increment wins against concurrent calls or destroy. A count of 0 means
        // the object is destroyed, and Long.MAX_VALUE would overflow on increment.
        while (true) {
            long j = atomicLong.get();
            if (j == 0) {
                Logger2.error(RoomListService.class.getSimpleName().concat(" object has already been destroyed"));
                return null;
            }
            if (j == Long.MAX_VALUE) {
                Logger2.error(RoomListService.class.getSimpleName().concat(" call counter would overflow"));
                return null;
            }
            if (atomicLong.compareAndSet(j, j + 1)) {
                long uniffi_matrix_sdk_ffi_fn_method_roomlistservice_all_rooms;
                try {
                    uniffi_matrix_sdk_ffi_fn_method_roomlistservice_all_rooms = UniffiLib.INSTANCE.uniffi_matrix_sdk_ffi_fn_method_roomlistservice_all_rooms(roomListService.uniffiCloneHandle());
                } finally {
                    // The count covers only the start of the native future. If destroy ran
                    // meanwhile, this decrement to zero triggers the release. Example: count 1,
                    // the call raises it to 2, destroy lowers it to 1, and this finally lowers it
                    // to 0 and cleans.
                    if (atomicLong.decrementAndGet() == 0 && cleaner != null) {
                        cleaner.clean();
                    }
                }
                RoomListErrorHandler errorHandler = RoomListErrors.HANDLER;
                // The future handle is driven by callAsync with the given poll, complete and
                // result functions, with errors going through the room-list handler.
                return RustCallHelper.callAsync(uniffi_matrix_sdk_ffi_fn_method_roomlistservice_all_rooms, RustFuturePoller.POLL_21, RustFutureCompleter.COMPLETE_21, RustFutureResultHandler.variant13, RustFutureResultHandler.variant14, errorHandler, callback);
            }
        }
    }

    public static Object setRoomSubscriptions(RoomListService roomListService, List roomSubscription, AsyncCallContinuation continuation) throws CallbackCloneException {
        AtomicLong atomicLong = roomListService.callCounter;
        NativeCleanable cleaner = roomListService.cleaner;
        while (true) {
            long j = atomicLong.get();
            if (j == 0) {
                Logger2.error(RoomListService.class.getSimpleName().concat(" object has already been destroyed"));
                return null;
            }
            if (j == Long.MAX_VALUE) {
                Logger2.error(RoomListService.class.getSimpleName().concat(" call counter would overflow"));
                return null;
            }
            if (atomicLong.compareAndSet(j, j + 1)) {
                long uniffi_matrix_sdk_ffi_fn_method_roomlistservice_set_room_subscriptions;
                try {
                    // The subscription list is lowered into a RustBuffer by
                    // RoomSubscriptionListConverter before the native call.
                    uniffi_matrix_sdk_ffi_fn_method_roomlistservice_set_room_subscriptions = UniffiLib.INSTANCE.uniffi_matrix_sdk_ffi_fn_method_roomlistservice_set_room_subscriptions(roomListService.uniffiCloneHandle(), ConverterHelper.lowerIntoRustBuffer(RoomSubscriptionListConverter.INSTANCE, roomSubscription));
                } finally {
                    if (atomicLong.decrementAndGet() == 0 && cleaner != null) {
                        cleaner.clean();
                    }
                }
                RoomListErrorHandler errorHandler = RoomListErrors.HANDLER;
                Object result = RustCallHelper.callAsync(uniffi_matrix_sdk_ffi_fn_method_roomlistservice_set_room_subscriptions, RustFuturePoller.POLL_22, RustFutureCompleter.COMPLETE_22, RustFutureResultHandler.variant15, RustFutureResultHandler.variant16, errorHandler, continuation);
                // A suspension marker is passed up so the coroutine resumes later; any other
                // result means the call finished, and Unit is returned.
                if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return result;
                }
                return Unit.INSTANCE;
            }
        }
    }

    @Override // java.lang.AutoCloseable
    public final synchronized void close() {
        destroy();
    }

    public final RoomListRoom room(String roomId) throws CharacterCodingException, CallbackCloneException {
        NativeCleanable nativeCleanable = this.cleaner;
        AtomicLong atomicLong = this.callCounter;
        while (true) {
            long j = atomicLong.get();
            if (j == 0) {
                Logger2.error(RoomListService.class.getSimpleName().concat(" object has already been destroyed"));
                return null;
            }
            if (j == Long.MAX_VALUE) {
                Logger2.error(RoomListService.class.getSimpleName().concat(" call counter would overflow"));
                return null;
            }
            if (atomicLong.compareAndSet(j, j + 1)) {
                long uniffi_matrix_sdk_ffi_fn_method_roomlistservice_room;
                try {
                    long clonedHandle = uniffiCloneHandle();
                    RoomListErrorHandler errorHandler = RoomListErrors.HANDLER;
                    UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                    UniffiLib uniffiLib2 = UniffiLib.INSTANCE;
                    CharsetEncoder newEncoder = Charsets.UTF_8.newEncoder();
                    // Malformed input in roomId makes encode throw CharacterCodingException
                    // instead of substituting characters.
                    newEncoder.onMalformedInput(CodingErrorAction.REPORT);
                    ByteBuffer encode = newEncoder.encode(CharBuffer.wrap(roomId));
                    long limit = encode.limit();
                    // The RustBuffer is allocated with exactly the encoded byte length and then
                    // filled from the encoded bytes.
                    RustBuffer.ByValue rustBuffer = RustBufferFactory.alloc(limit);
                    ByteBuffer byteBuffer = rustBuffer.asByteBuffer();
                    byteBuffer.put(encode);
                    uniffi_matrix_sdk_ffi_fn_method_roomlistservice_room = uniffiLib2.uniffi_matrix_sdk_ffi_fn_method_roomlistservice_room(clonedHandle, rustBuffer, uniffiRustCallStatus);
                    // The call status is checked with the room-list error handler while the call
                    // is still counted.
                    RustCallHelper.checkCallStatus(errorHandler, uniffiRustCallStatus);
                } finally {
                    if (atomicLong.decrementAndGet() == 0 && nativeCleanable != null) {
                        nativeCleanable.clean();
                    }
                }
                // The returned native handle becomes owned by the new RoomListRoom.
                return new RoomListRoom(uniffi_matrix_sdk_ffi_fn_method_roomlistservice_room);
            }
        }
    }

    @Override
    public final void destroy() {
        // Only the first destroy decrements; later calls, including those through close, do
        // nothing. If calls are in flight, the count stays above zero and the last call to finish
        // does the cleaning.
        if (this.destroyed.compareAndSet(false, true) && this.callCounter.decrementAndGet() == 0) {
            NativeCleanable nativeCleanable = this.cleaner;
            if (nativeCleanable != null) {
                nativeCleanable.clean();
            }
        }
    }

    public final long uniffiCloneHandle() throws CallbackCloneException {
        long j = this.handle;
        // A zero handle is rejected before reaching native code.
        if (j == 0) {
            throw new CallbackCloneException("uniffiCloneHandle() called on NoHandle object");
        }
        UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
        // Every native call in this class gets this cloned handle, never the stored one.
        long uniffi_matrix_sdk_ffi_fn_clone_roomlistservice = UniffiLib.INSTANCE.uniffi_matrix_sdk_ffi_fn_clone_roomlistservice(j, uniffiRustCallStatus);
        RustCallHelper.checkCallStatus(NullCallStatusErrorHandler.INSTANCE, uniffiRustCallStatus);
        return uniffi_matrix_sdk_ffi_fn_clone_roomlistservice;
    }
}
