/*
 * Reacts to the mark-read and reply actions of a notification by scheduling a background push job.
 * The job carries the room, the event and, for replies, the typed text. Mark-read also clears the
 * room's notifications at once through the handler, before the job runs.
 */
package ms.ct.kilogram.core.push;

import android.app.RemoteInput;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;

import ms.ct.kilogram.KilogramApplication;

import unnamed.PushHandler;
import unnamed.PushJobScheduler;
import unnamed.StringsKt;

/**
 * Handles the REPLY (RemoteInput) and MARK_READ notification actions and queues the matching
 * push job.
 */
public final class NotificationActionReceiver extends BroadcastReceiver {
    public static final int COMPANION = 0;

    @Override
    public final void onReceive(Context context, Intent intent) {
        String roomId = intent.getStringExtra("ms.ct.kilogram.push.room_id");
        // Intents without a room id, or arriving while no push handler exists, do nothing; the
        // event id may be null and is passed on as is.
        if (roomId == null) return;
        String eventId = intent.getStringExtra("ms.ct.kilogram.push.event_id");

        Context appCtx = context.getApplicationContext();
        PushHandler handler = (appCtx instanceof KilogramApplication)
                ? ((KilogramApplication) appCtx).getContainer().pushHandler : null;
        if (handler == null) return;

        String action = intent.getAction();
        if ("ms.ct.kilogram.push.MARK_READ".equals(action)) {
            handler.notifications.markRead(roomId);
            PersistableBundle extras = new PersistableBundle();
            extras.putString("kind", "mark_read");
            extras.putString("room_id", roomId);
            extras.putString("event_id", eventId);
            // The job id comes from the room alone and falls between 9200 and 9699. The remainder
            // lies between -499 and 499, so its absolute value is 0 to 499, and repeated
            // mark-reads for one room reuse one id.
            PushJobScheduler.scheduleJob(context, Math.abs(roomId.hashCode() % 500) + 9200, extras);
        } else if ("ms.ct.kilogram.push.REPLY".equals(action)) {
            Bundle input = RemoteInput.getResultsFromIntent(intent);
            CharSequence cs = input == null ? null : input.getCharSequence("ms.ct.kilogram.push.reply_text");
            String text = cs == null ? null : StringsKt.trim(cs.toString()).toString();
            // Replies that are empty or only whitespace schedule nothing.
            if (text != null && text.length() != 0) {
                PersistableBundle extras = new PersistableBundle();
                extras.putString("kind", "reply");
                extras.putString("room_id", roomId);
                extras.putString("text", text);
                extras.putString("event_id", eventId);
                // Mixing in nanoTime usually gives each reply its own id, between 9800 and 10299,
                // a range that does not overlap the mark-read ids.
                PushJobScheduler.scheduleJob(context,
                        Math.abs((roomId + text + System.nanoTime()).hashCode() % 500) + 9800,
                        extras);
            }
        }
    }
}
