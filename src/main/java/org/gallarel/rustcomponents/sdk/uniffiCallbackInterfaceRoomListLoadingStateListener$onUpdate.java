/*
 * Handles room-list loading-state updates that come from native code. The callback fetches the
 * holder registered for the raw handle and lifts the buffer with RoomListLoadingStateConverter.
 * Only when the lifted state is a RoomListLoadingStateLoaded does it atomically replace the value
 * in the holder's state flow, using a copy made by LoadingStateValue.copy$default. Every other
 * state leaves the flow unchanged. Exceptions inside the try become status code 2, with the
 * message encoded into error_buf.
 */
package org.gallarel.rustcomponents.sdk;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;
import java.nio.charset.CodingErrorAction;

import unnamed.CoroutineLaunchKt;
import unnamed.ListUtils;
import unnamed.LoadingStateValue;
import unnamed.RoomListLoadingState;
import unnamed.RoomListLoadingStateListenerHandles;
import unnamed.RoomListLoadingStateListenerHolder;
import unnamed.RoomListLoadingStateLoaded;
import unnamed.StateFlowRef;
import unnamed.UniffiCallbackHelper;
import unnamed.jm0;

public final class uniffiCallbackInterfaceRoomListLoadingStateListener$onUpdate implements UniffiCallbackInterfaceRoomListLoadingStateListenerMethod0 {
    public static final uniffiCallbackInterfaceRoomListLoadingStateListener$onUpdate INSTANCE = new uniffiCallbackInterfaceRoomListLoadingStateListener$onUpdate();

    private uniffiCallbackInterfaceRoomListLoadingStateListener$onUpdate() {}

    @Override
    public void callback(long uniffiHandleRaw, RustBuffer.ByValue state, Pointer uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus) {
        UniffiCallbackHelper.checkArgs(state, uniffiOutReturn, uniffiCallStatus);
        // The holder lookup is outside the try, so a failure here is not converted into a status
        // code.
        RoomListLoadingStateListenerHolder roomListLoadingStateListenerHolder = (RoomListLoadingStateListenerHolder) RoomListLoadingStateListenerHandles.INSTANCE.handleMap.get(uniffiHandleRaw);
        try {
            RoomListLoadingState it = (RoomListLoadingState) ConverterHelper.lift(RoomListLoadingStateConverter.INSTANCE, state);
            // Throws NullPointerException on a null state, which the catch reports as status 2.
            it.getClass();
            // Only the Loaded variant changes anything; any other state is lifted and then
            // dropped.
            if ((it instanceof RoomListLoadingStateLoaded) != false) {
                StateFlowRef stateFlow = roomListLoadingStateListenerHolder.state.stateFlow;
                Object current;
                // Retry until the compare-and-set succeeds
                do {
                    // If another thread replaces the value between getValue and compareAndSet, the
                    // CAS fails and the copy is rebuilt from the newer value, so no concurrent
                    // update is lost.
                    current = stateFlow.getValue();
                } while (!stateFlow.compareAndSet(current, LoadingStateValue.copy$default((LoadingStateValue) current, null, 2)));
            }
        } catch (Exception e) {
            String message;
            try {
                message = CoroutineLaunchKt.messageOf(e);
            } catch (Throwable th) {
                message = "";
            }
            // Status code 2 is set together with error_buf so the native caller receives both the
            // failure and its message.
            uniffiCallStatus.code = 2;
            ByteBuffer byteBuffer = ListUtils.encodeString(jm0.a.newEncoder(), CodingErrorAction.REPORT, message);
            RustBufferFactory rustBufferFactory = RustBuffer.Companion;
            // The Rust buffer is allocated to exactly the encoded length (the ByteBuffer's limit)
            // before writeBuffer copies the bytes in.
            long limit = byteBuffer.limit();
            rustBufferFactory.getClass();
            RustBuffer.ByValue rbuf = RustBufferFactory.allocate(limit);
            ListUtils.writeBuffer(rbuf, byteBuffer);
            uniffiCallStatus.error_buf = rbuf;
        }
    }
}
