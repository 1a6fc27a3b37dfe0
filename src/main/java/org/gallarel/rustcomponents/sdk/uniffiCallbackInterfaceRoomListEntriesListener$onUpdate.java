/*
 * Delivers room-list entry updates from native code to the listener registered on the JVM side.
 * The callback looks up the listener holder stored under the raw handle and lifts the incoming
 * buffer into a List with RoomListEntriesConverter. It then sends that list through the holder's
 * deferred. Any Exception thrown while lifting or sending is not rethrown: it is turned into
 * status code 2, and the message is encoded into a Rust buffer that is put in the call status.
 */
package org.gallarel.rustcomponents.sdk;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;
import java.nio.charset.CodingErrorAction;
import java.util.List;

import unnamed.CoroutineLaunchKt;
import unnamed.ListUtils;
import unnamed.RoomListEntriesListenerHandles;
import unnamed.RoomListEntriesListenerHolder;
import unnamed.UniffiCallbackHelper;
import unnamed.jm0;

public final class uniffiCallbackInterfaceRoomListEntriesListener$onUpdate implements UniffiCallbackInterfaceRoomListEntriesListenerMethod0 {
    public static final uniffiCallbackInterfaceRoomListEntriesListener$onUpdate INSTANCE = new uniffiCallbackInterfaceRoomListEntriesListener$onUpdate();

    private uniffiCallbackInterfaceRoomListEntriesListener$onUpdate() {}

    @Override
    public void callback(long uniffiHandleRaw, RustBuffer.ByValue update, Pointer uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus) {
        UniffiCallbackHelper.checkArgs(update, uniffiOutReturn, uniffiCallStatus);
        // The lookup sits outside the try, so anything it throws escapes the catch below and is
        // not reported through uniffiCallStatus.
        RoomListEntriesListenerHolder roomListEntriesListenerHolder = (RoomListEntriesListenerHolder) RoomListEntriesListenerHandles.INSTANCE.handleMap.get(uniffiHandleRaw);
        try {
            List it = (List) ConverterHelper.lift(RoomListEntriesConverter.INSTANCE, update);
            // getClass() acts as a null check: a null list throws NullPointerException here, which
            // the catch reports as status 2.
            it.getClass();
            roomListEntriesListenerHolder.deferred.send(it);
        } catch (Exception e) {
            String message;
            try {
                message = CoroutineLaunchKt.messageOf(e);
            } catch (Throwable th) {
                // If even reading the message fails, an empty message is used so the error buffer
                // is still filled.
                message = "";
            }
            uniffiCallStatus.code = 2;
            ByteBuffer byteBuffer = ListUtils.encodeString(jm0.a.newEncoder(), CodingErrorAction.REPORT, message);
            RustBufferFactory rustBufferFactory = RustBuffer.Companion;
            // The Rust buffer is sized to the encoded byte count (the ByteBuffer's limit) and then
            // filled by writeBuffer.
            long limit = byteBuffer.limit();
            rustBufferFactory.getClass();
            RustBuffer.ByValue rbuf = RustBufferFactory.allocate(limit);
            ListUtils.writeBuffer(rbuf, byteBuffer);
            uniffiCallStatus.error_buf = rbuf;
        }
    }
}
