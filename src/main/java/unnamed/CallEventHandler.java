/*
 * Handles four kinds of emitted values for a call controller, chosen by eventType. Type 0 forwards
 * sync updates to onSync and passes on its suspension. Type 1 routes encryption key events to the
 * active call's sink, to its bounded pending list, or to the controller's timestamped backlog.
 * Type 2 checks a call-moved event against a fixed sequence of rules and, if every rule passes,
 * marks the controller as handing over and launches the move; any other type stores the value as
 * the current call snapshot. The handingOver flag set by type 2 is also what makes later move
 * events be ignored.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlinx.serialization.internal.InlineClassDescriptor;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class CallEventHandler implements EventHandler {
    public final int eventType;
    public final CallController callManager;

    public CallEventHandler(CallController controller, int type) {
        this.eventType = type;
        this.callManager = controller;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        switch (this.eventType) {
            case 0: {
                // Returning the COROUTINE_SUSPENDED marker unchanged lets the caller suspend too;
                // any finished result is replaced by Unit.
                Object result = this.callManager.onSync((SyncUpdate) value, continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 1: {
                EncryptionKeyEvent session = (EncryptionKeyEvent) value;
                BoundedDeque queue = this.callManager.eventBacklog;
                // Events whose content yields no room reference are dropped without being queued.
                RoomRef roomRef = RoomIdParser.parse(session.content);
                if (roomRef == null) {
                    return Unit.INSTANCE;
                }
                ActiveCall active = this.callManager.activeCall;
                // Events that don't belong to a live call in the same room go to the backlog with
                // the current wall-clock time; trimming from the front keeps at most 64 entries,
                // so adding a 65th drops the oldest.
                if (active == null || !ObjectUtils.areEqual(active.roomId, roomRef.roomId) || active.state() instanceof EndedPhase) {
                    Long now = System.currentTimeMillis();
                    queue.addLast(new TimedEvent(now, session));
                    while (queue.count > 64) {
                        queue.removeFirst();
                    }
                    return Unit.INSTANCE;
                }
                ArrayList pending = active.pendingEvents;
                EventSink sink = active.eventSink;
                // A call with a sink gets the event at once; without one, up to 32 events wait in
                // pendingEvents and any beyond that are dropped.
                if (sink != null) {
                    sink.deliver(session);
                    return Unit.INSTANCE;
                } else if (pending.size() >= 32) {
                    return Unit.INSTANCE;
                } else {
                    pending.add(session);
                    return Unit.INSTANCE;
                }
            }
            case 2: {
                EncryptionKeyEvent event = (EncryptionKeyEvent) value;
                Object result = Unit.INSTANCE;
                CallController manager = this.callManager;
                ActiveCall active = manager.activeCall;
                // Move events are evaluated only for a live call that has a route and no hand-over
                // already running; otherwise Unit is returned with nothing logged.
                if (active != null && !manager.handingOver && !(active.state() instanceof EndedPhase)
                        && !active.state().equals(NoRoute.INSTANCE)) {
                    IdPattern roomPattern = CallMoveSupport.ROOM_PATTERN;
                    String type = event.type;
                    String sender = event.sender;
                    String content = event.content;
                    String verifiedSender = event.verifiedSender;
                    String callRoomId = active.roomId;
                    long now = System.currentTimeMillis();
                    // The sender counts as present if they are a listed participant or, per the
                    // filter below, a recent joiner.
                    Iterable members = active.participants;
                    HashSet memberIds = new HashSet<>();
                    for (Participant participant : (Iterable<Participant>) members) {
                        memberIds.add(participant.userId);
                    }
                    LinkedHashMap joins = active.recentJoins;
                    LinkedHashMap recentJoins = new LinkedHashMap<>();
                    for (Map.Entry entry : (Set<Map.Entry>) joins.entrySet()) {
                        // Only joins seen within the last two seconds count as present
                        if (now - ((Number) entry.getValue()).longValue() <= 2000L) {
                            recentJoins.put(entry.getKey(), entry.getValue());
                        }
                    }
                    Set present = SetOps.union(memberIds, (Iterable) recentJoins.keySet());
                    // checkedAt is the reference time for the staleness check on sent_ts.
                    long checkedAt = System.currentTimeMillis();
                    Object outcome;
                    // Each branch assigns outcome, and break evaluate leaves early once a target
                    // or rejection is settled; the checks run in the order type, cleartext,
                    // sender, room, not_in_call, new_room, stale, and the first failing one names
                    // the reason.
                    evaluate: {
                        if (!type.equals("ms.ct.kilogram.call.moved")) {
                            outcome = new HandOverRejected("type");
                        } else if (verifiedSender == null) {
                            outcome = new HandOverRejected("cleartext");
                        } else if (sender.length() == 0 || sender.equals(verifiedSender)) {
                            // Content that doesn't parse as a JSON object is read as an empty
                            // object instead of ending the check here.
                            JsonObject body = JsonPrimitives.parseObject(content);
                            if (body == null) {
                                EmptyMapHolder empty = EmptyMapHolder.INSTANCE;
                                body = new JsonObject(empty);
                            }
                            String roomId = JsonPrimitives.stringOrNull((JsonElement) body.get("room_id"));
                            // A call with no room id, or a room_id in the event that differs from
                            // it, is rejected as room.
                            if (callRoomId != null && ObjectUtils.areEqual(roomId, callRoomId)) {
                                if (!present.contains(verifiedSender)) {
                                    outcome = new HandOverRejected("not_in_call");
                                } else {
                                    String newRoomId = JsonPrimitives.stringOrNull((JsonElement) body.get("new_room_id"));
                                    // A new_room_id that is missing, doesn't start with "!", or
                                    // equals the current room falls through to the new_room
                                    // rejection below.
                                    if (newRoomId != null) {
                                        int index = 0;
                                        if (StringChecks.startsWith(newRoomId, "!", false) && !newRoomId.equals(roomId)) {
                                            JsonElement sentTsElement = (JsonElement) body.get("sent_ts");
                                            JsonPrimitive sentTsPrimitive;
                                            if (sentTsElement instanceof JsonPrimitive) {
                                                sentTsPrimitive = (JsonPrimitive) sentTsElement;
                                            } else {
                                                sentTsPrimitive = null;
                                            }
                                            // sent_ts ends up null when it is absent, not a
                                            // primitive, not parsable as a number, or not finite,
                                            // since NaN and infinities fail the abs <= MAX_VALUE
                                            // test.
                                            Double sentTs;
                                            if (sentTsPrimitive != null) {
                                                // A string primitive is treated as having no
                                                // timestamp.
                                                if (sentTsPrimitive.isString()) {
                                                    sentTsPrimitive = null;
                                                }
                                                if (sentTsPrimitive != null) {
                                                    InlineClassDescriptor descriptor = JsonDescriptors.DESCRIPTOR;
                                                    sentTs = NumberParsing.toDoubleOrNull(sentTsPrimitive.getContent());
                                                    if (sentTs == null
                                                            || !(Math.abs(sentTs.doubleValue()) <= Double.MAX_VALUE)) {
                                                        sentTs = null;
                                                    }
                                                } else {
                                                    sentTs = null;
                                                }
                                            } else {
                                                sentTs = null;
                                            }
                                            // A usable sent_ts must lie within 120000 ms of
                                            // checkedAt in either direction; with checkedAt
                                            // 1000000 and sent_ts 850000 the gap is 150000, so the
                                            // event is stale. A missing sent_ts is rejected as
                                            // stale too, at the end of this branch.
                                            if (sentTs != null) {
                                                if (Math.abs(checkedAt - sentTs.doubleValue()) > 120000.0) {
                                                    outcome = new HandOverRejected("stale");
                                                    break evaluate;
                                                }
                                                // A via value that isn't an array counts as empty,
                                                // entries for which stringOrNull gives null are
                                                // skipped, and the rest are kept only if they match
                                                // SERVER_NAMES, so the target may carry an empty
                                                // server list.
                                                JsonElement viaElement = (JsonElement) body.get("via");
                                                Iterable viaArray;
                                                if (viaElement instanceof JsonArray) {
                                                    viaArray = (JsonArray) viaElement;
                                                } else {
                                                    viaArray = null;
                                                }
                                                Iterable via = viaArray == null ? EmptyListHolder.INSTANCE : viaArray;
                                                ArrayList servers = new ArrayList<>();
                                                for (JsonElement viaEntry : (Iterable<JsonElement>) via) {
                                                    String server = JsonPrimitives.stringOrNull(viaEntry);
                                                    if (server != null) {
                                                        servers.add(server);
                                                    }
                                                }
                                                ArrayList validServers = new ArrayList<>();
                                                int size = servers.size();
                                                while (index < size) {
                                                    Object candidate = servers.get(index);
                                                    index++;
                                                    String server = (String) candidate;
                                                    if (CallMoveSupport.SERVER_NAMES.matches(server)) {
                                                        validServers.add(candidate);
                                                    }
                                                }
                                                Json format = JsonPrimitives.FORMAT;
                                                // video is true only when m.call.intent is exactly
                                                // the string "video".
                                                boolean video = ObjectUtils.areEqual(
                                                        JsonPrimitives.stringOrNull((JsonElement) body.get("m.call.intent")),
                                                        "video");
                                                outcome = new HandOverTarget(newRoomId, validServers, video);
                                                break evaluate;
                                            }
                                            outcome = new HandOverRejected("stale");
                                            break evaluate;
                                        }
                                    }
                                    outcome = new HandOverRejected("new_room");
                                }
                            } else {
                                outcome = new HandOverRejected("room");
                            }
                        } else {
                            outcome = new HandOverRejected("sender");
                        }
                    }
                    if (outcome instanceof HandOverRejected) {
                        // A rejection is only logged with its reason; the controller's state is
                        // left unchanged.
                        Log.i("KgCallManager", "hand-over ignored: ".concat(((HandOverRejected) outcome).reason));
                    } else if (outcome instanceof HandOverTarget) {
                        Log.i("KgCallManager", "following the call into a group");
                        // handingOver is set before the launch, so move events emitted while the
                        // hand-over task runs are ignored by the check above.
                        manager.handingOver = true;
                        CallScope scope = manager.scope;
                        HandOverTarget target = (HandOverTarget) outcome;
                        // The launched task receives the controller, the call as it was checked,
                        // and the chosen target.
                        CoroutineLauncher.launch(scope, null, new SuspendTask(manager, active, target, null, 17), 3);
                    } else {
                        Branches.noMatch();
                        result = null;
                    }
                }
                return result;
            }
            default: {
                CallSnapshot snapshot = (CallSnapshot) value;
                this.callManager.snapshot.setValue(snapshot);
                return Unit.INSTANCE;
            }
        }
    }
}
