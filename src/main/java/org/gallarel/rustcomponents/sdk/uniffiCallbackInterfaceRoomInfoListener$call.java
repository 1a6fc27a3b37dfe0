/*
 * Singleton callback that delivers a room info update to a Java-side consumer: it looks up the
 * RoomInfoEventProxy for the handle, decodes the incoming buffer into an ar5, and dispatches on
 * the proxy's tag. Tag 0 completes a ChannelBackedDeferred; any other tag builds a RoomSummary
 * from the decoded value and the timeline's room id and stores it in that timeline's
 * latestReceiptFlow. Exceptions inside the try are reported as status code 2 with an encoded
 * description.
 */
package org.gallarel.rustcomponents.sdk;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;
import java.nio.charset.CodingErrorAction;

import unnamed.ChannelBackedDeferred;
import unnamed.ChatRoomTimeline;
import unnamed.CoroutineLaunchKt;
import unnamed.ListUtils;
import unnamed.MatrixRoomMappers;
import unnamed.RoomInfoEventProxy;
import unnamed.RoomInfoListenerHandleMap;
import unnamed.RoomSummary;
import unnamed.StateFlowRef;
import unnamed.UniffiCallbackHelper;
import unnamed.ar5;
import unnamed.dh7;
import unnamed.jm0;

public final class uniffiCallbackInterfaceRoomInfoListener$call implements UniffiCallbackInterfaceRoomInfoListenerMethod0 {
    public static final uniffiCallbackInterfaceRoomInfoListener$call INSTANCE = new uniffiCallbackInterfaceRoomInfoListener$call();

    private uniffiCallbackInterfaceRoomInfoListener$call() {
    }

    @Override
    public void callback(long uniffiHandle, RustBuffer.ByValue timeline, Pointer uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus) {
        UniffiCallbackHelper.releaseArgs(timeline, uniffiOutReturn, uniffiCallStatus);
        // The lookup sits outside the try, so a failure here propagates instead of becoming a call
        // status.
        RoomInfoEventProxy roomInfoEvent = (RoomInfoEventProxy) RoomInfoListenerHandleMap.INSTANCE.handles.get(uniffiHandle);
        try {
            ar5 timeline1 = (ar5) w0.a(f4.a, timeline);
            // The tag selects which listener implementation this handle wraps
            switch (roomInfoEvent.tag) {
                case 0:
                    timeline1.getClass();
                    ChannelBackedDeferred deferred = (ChannelBackedDeferred) roomInfoEvent.value;
                    // On this path the decoded value is only null-checked, and the deferred is
                    // completed with dh7.a.
                    deferred.complete(dh7.a);
                    break;
                default:
                    timeline1.getClass();
                    ChatRoomTimeline chatRoomTimeline = (ChatRoomTimeline) roomInfoEvent.value;
                    StateFlowRef stateFlowRef = chatRoomTimeline.latestReceiptFlow;
                    // Each call builds a new RoomSummary from the latest decoded value and this
                    // timeline's roomId before handing it to the flow.
                    RoomSummary latestSummary = MatrixRoomMappers.buildRoomSummary(timeline1, chatRoomTimeline.roomId);
                    stateFlowRef.getClass();
                    stateFlowRef.set(null, latestSummary);
                    break;
            }
        } catch (Exception e) {
            // Code 2: an unexpected error, passed back as text
            String errorMessage;
            try {
                errorMessage = CoroutineLaunchKt.describeException(e);
            } catch (Throwable ignored) {
                // If describing the exception itself fails, the status still gets code 2, with an
                // empty message.
                errorMessage = "";
            }
            uniffiCallStatus.code = 2;
            ByteBuffer bb = ListUtils.encodeToBuffer(jm0.a.newEncoder(), CodingErrorAction.REPORT, errorMessage);
            uniffiCallStatus.error_buf = j7.a(bb.limit());
            ListUtils.writeToRustBuffer(uniffiCallStatus.error_buf, bb);
        }
    }
}
