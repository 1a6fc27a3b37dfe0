/*
 * Receives push messages, turns the data payload into either a message event for one room or a
 * bare unread-count event, and hands it to the application's push handler. The payload map is
 * built from the raw bundle when it is absent. Then unread, event_id and room_id are checked
 * before an event type is chosen. Message events run on the IO dispatcher, and this callback waits
 * until their job finishes; an unread count of zero clears every notification. New registration
 * tokens go to the same handler's token store.
 */
package ms.ct.kilogram.core.push;

import android.app.Application;
import android.os.BaseBundle;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.HashMap;

import ms.ct.kilogram.KilogramApplication;

import androidx.collection.ArrayMap;
import unnamed.Assertions;
import unnamed.BuildersKt;
import unnamed.CipherKt;
import unnamed.CollectionsKt;
import unnamed.CoroutineDispatchers;
import unnamed.MessageEvent;
import unnamed.MessageEventJob;
import unnamed.PushHandler;
import unnamed.RemoteMessage;
import unnamed.StringsKt;
import unnamed.TextParsing;
import unnamed.UnreadCountEvent;

/**
 * FCM entry point. Parses the data payload into a push event and hands it to PushHandler.
 */
public final class KilogramMessagingService extends FirebaseMessagingService {
    @Override
    public final void onMessageReceived(RemoteMessage message) {
        Application app = getApplication();
        PushHandler handler = ((app instanceof KilogramApplication)
                ? ((KilogramApplication) app).getContainer().pushHandler
                : null);
        // Without a KilogramApplication or a push handler in its container, the message is
        // dropped.
        if (handler == null) return;

        // The data map is filled lazily and stored back on the message, so later reads reuse it.
        if (message.data == null) {
            // Collect the string extras, skipping the keys FCM reserves for itself.
            BaseBundle bundle = message.bundle;
            ArrayMap collected = new ArrayMap(0);
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                // Extras that are not strings are ignored.
                if (value instanceof String) {
                    String text = (String) value;
                    if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from")
                            && !key.equals("message_type") && !key.equals("collapse_key")) {
                        collected.put(key, text);
                    }
                }
            }
            message.data = collected;
        }
        HashMap<String, String> data = new HashMap<>(message.data);

        String unreadStr = data.get("unread");
        Integer unread = null;
        if (unreadStr != null) {
            // Whitespace is trimmed and negatives clamp to zero: " 5 " gives 5, "-3" gives 0, and
            // "x" leaves unread null.
            Integer parsed = TextParsing.toIntOrNull(StringsKt.trim(unreadStr).toString());
            if (parsed != null) {
                unread = parsed < 0 ? 0 : parsed;
            }
        }
        String eventId = data.get("event_id");
        // Only ids starting with $ are kept as event ids, and only ids starting with ! as room
        // ids; anything else counts as absent.
        if (eventId == null || !TextParsing.startsWith(eventId, "$", false)) {
            eventId = null;
        }
        String roomId = data.get("room_id");
        if (roomId == null || !TextParsing.startsWith(roomId, "!", false)) {
            roomId = null;
        }

        final Object event;
        // A message event needs both ids. A blank cs sound becomes null, and priority is high
        // unless prio is exactly normal, so a missing prio also counts as high.
        if (eventId != null && roomId != null) {
            String sound = data.get("cs");
            event = new MessageEvent(
                    roomId,
                    eventId,
                    unread,
                    (sound == null || StringsKt.isBlank(sound)) ? null : sound,
                    !CipherKt.areEqual(data.get("prio"), "normal")
            );
        } else if (eventId == null && unread != null) {
            // This branch needs a parsed count and no event id, so an event id without a valid
            // room id yields no event at all.
            event = new UnreadCountEvent(unread);
        } else {
            event = null;
        }

        if (event == null) {
            // Only the payload's key names are logged, not its values.
            Log.w("KgPush", "push without event: keys=" + CollectionsKt.joinToString(data.keySet()));
            return;
        }

        if (event instanceof UnreadCountEvent) {
            if (((UnreadCountEvent) event).count == 0) {
                // A non-zero count changes nothing here.
                handler.notifications.clearAll();
            }
        } else if (event instanceof MessageEvent) {
            // runBlocking holds this callback's thread until the job completes on the IO
            // dispatcher.
            BuildersKt.runBlocking(CoroutineDispatchers.IO, new MessageEventJob(event, handler, null, 8));
        } else {
            Assertions.unreachable();
        }
    }

    @Override
    public final void onNewToken(String token) {
        Application app = getApplication();
        PushHandler handler = ((app instanceof KilogramApplication)
                ? ((KilogramApplication) app).getContainer().pushHandler
                : null);
        // A token that arrives while no handler exists is not kept.
        if (handler != null) handler.tokens.onToken(token);
    }
}
