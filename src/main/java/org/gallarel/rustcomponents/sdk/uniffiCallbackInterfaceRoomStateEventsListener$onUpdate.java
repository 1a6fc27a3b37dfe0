/*
 * Forwards room state events from native code to a listener as member summaries. The callback
 * looks up the holder for the raw handle and lifts the buffer into a list of TimelineEvent with
 * RoomStateEventsConverter. It maps each event to a MemberInfo carrying user id, display name,
 * avatar URL, membership and power level, then sends the finished list through the holder's
 * deferred. Exceptions inside the try are reported as status code 2, with the message encoded into
 * error_buf.
 */
package org.gallarel.rustcomponents.sdk;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;
import java.nio.charset.CodingErrorAction;
import java.util.ArrayList;
import java.util.List;

import unnamed.ChannelBackedDeferred;
import unnamed.CoroutineLaunchKt;
import unnamed.ListMapper;
import unnamed.ListUtils;
import unnamed.MemberInfo;
import unnamed.PowerLevel;
import unnamed.RoomStateEventsListenerHandles;
import unnamed.RoomStateEventsListenerHolder;
import unnamed.TimelineEvent;
import unnamed.UniffiCallbackHelper;
import unnamed.jm0;

public final class uniffiCallbackInterfaceRoomStateEventsListener$onUpdate implements UniffiCallbackInterfaceRoomStateEventsListenerMethod0 {
    public static final uniffiCallbackInterfaceRoomStateEventsListener$onUpdate INSTANCE = new uniffiCallbackInterfaceRoomStateEventsListener$onUpdate();

    private uniffiCallbackInterfaceRoomStateEventsListener$onUpdate() {}

    @Override
    public void callback(long uniffiHandleRaw, RustBuffer.ByValue events, Pointer uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus) {
        UniffiCallbackHelper.checkArgs(events, uniffiOutReturn, uniffiCallStatus);
        // The lookup is outside the try, so anything it throws is not reported through
        // uniffiCallStatus.
        RoomStateEventsListenerHolder roomStateEventsListenerHolder = (RoomStateEventsListenerHolder) RoomStateEventsListenerHandles.INSTANCE.handleMap.get(uniffiHandleRaw);
        try {
            Iterable it = (List) ConverterHelper.lift(RoomStateEventsConverter.INSTANCE, events);
            // Acts as a null check: a null list throws NullPointerException, which the catch turns
            // into status 2.
            it.getClass();
            ChannelBackedDeferred deferred = roomStateEventsListenerHolder.deferred;
            // The capacity comes from ListMapper.collectionSizeOrDefault with 10 as the default
            // argument; it only affects allocation, not the contents.
            ArrayList members = new ArrayList<>(ListMapper.collectionSizeOrDefault(it, 10));
            for (TimelineEvent event : (Iterable<TimelineEvent>) it) {
                PowerLevel powerLevel;
                // A null powerLevel becomes a null Long instead of throwing; otherwise its value
                // is boxed, so a power level of 50 is stored as Long 50.
                members.add(new MemberInfo(event.userId, event.displayName, event.avatarUrl, event.membership, (powerLevel = event.powerLevel) != null ? Long.valueOf(powerLevel.value) : null));
            }
            // The list is sent once, after the loop, so the listener sees one batch per callback
            // in event order; an empty event list sends an empty list.
            deferred.send(members);
        } catch (Exception e) {
            // The message starts empty and stays empty if extracting it throws, so an error buffer
            // is still produced.
            String message = "";
            try {
                message = CoroutineLaunchKt.messageOf(e);
            } catch (Throwable th) {
            }
            uniffiCallStatus.code = 2;
            ByteBuffer byteBuffer = ListUtils.encodeString(jm0.a.newEncoder(), CodingErrorAction.REPORT, message);
            RustBufferFactory rustBufferFactory = RustBuffer.Companion;
            long limit = byteBuffer.limit();
            rustBufferFactory.getClass();
            RustBuffer.ByValue rbuf = RustBufferFactory.allocate(limit);
            ListUtils.writeBuffer(rbuf, byteBuffer);
            uniffiCallStatus.error_buf = rbuf;
        }
    }
}
