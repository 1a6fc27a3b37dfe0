package unnamed;

import android.content.Intent;

import ms.ct.kilogram.KilogramApplication;

/** Builds the intents that open the app: a chat, by its room id (ActionDispatcher's case 20 is this, as a reference). */
public final class AppIntentFactory {
    public final KilogramApplication application;

    public AppIntentFactory(KilogramApplication application) {
        this.application = application;
    }

    /** MainActivity at the chat: a new task, or the one on top. */
    public Intent openChat(String roomId) {
        return new Intent().setClassName(application, "ms.ct.kilogram.MainActivity").setAction("ms.ct.kilogram.OPEN_CHAT")
                .putExtra("ms.ct.kilogram.room_id", roomId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }
}
