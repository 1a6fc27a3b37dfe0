/*
 * Callback whose kind is fixed at construction and selects one of two checks of the Android
 * notification setup; each check writes its outcome into the shared MutableState. Kind 0 looks at
 * whether notifications are on, at the importance of the calls_incoming channel and, from API 34,
 * at the full-screen intent permission, then stores the first failing CallNotificationIssue or
 * null. Any other kind stores only whether full-screen intents may be used. The argument passed to
 * invoke is ignored.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import kotlin.jvm.functions.Function1;

public final class CallNotificationStatusCheck implements Function1<Object, Object> {
   public final int kind;
   public final Context context;
   public final MutableState state;

   public CallNotificationStatusCheck(Context context, MutableState state, int kind) {
      this.kind = kind;
      this.context = context;
      this.state = state;
   }

   @Override
   public final Object invoke(Object arg) {
      switch (this.kind) {
         case 0: {
            NotificationManagerWrapper nmc = new NotificationManagerWrapper(this.context);
            NotificationManager systemNotificationManager = this.context.getSystemService(NotificationManager.class);
            boolean notificationsEnabled = nmc.manager.areNotificationsEnabled();
            Integer channelImportance = null;
            if (systemNotificationManager != null) {
               NotificationChannel callsChannel = systemNotificationManager.getNotificationChannel("calls_incoming");
               if (callsChannel != null) {
                  channelImportance = callsChannel.getImportance();
               }
            }

            // Below API 34 the value stays null, which never equals FALSE, so the full-screen
            // check is skipped; a missing NotificationManager counts as allowed.
            Boolean fullScreenAllowed = Build.VERSION.SDK_INT >= 34
                  ? Boolean.valueOf(systemNotificationManager != null ? systemNotificationManager.canUseFullScreenIntent() : true)
                  : null;
            CallNotificationIssue issue = null;
            // The checks run in order, so with notifications off and a muted channel only
            // NotificationsOff is stored. A channel importance below IMPORTANCE_HIGH (4) counts as
            // muted, and null means no issue was found.
            if (!notificationsEnabled) {
               issue = CallNotificationIssue.NotificationsOff;
            } else if (channelImportance != null && channelImportance.intValue() < 4) {
               issue = CallNotificationIssue.CallChannelMuted;
            } else if (EqualityUtils.areEqual(fullScreenAllowed, Boolean.FALSE)) {
               issue = CallNotificationIssue.FullScreenNotAllowed;
            }

            this.state.setValue(issue);
            return new EffectResult(0);
         }
         default: {
            NotificationManager systemNotificationManager = this.context.getSystemService(NotificationManager.class);
            this.state.setValue(systemNotificationManager != null ? systemNotificationManager.canUseFullScreenIntent() : true);
            return new EffectResult(2);
         }
      }
   }
}
