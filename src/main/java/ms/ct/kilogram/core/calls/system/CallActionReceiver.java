/*
 * Reacts to the hang-up broadcast for a call and ignores every other action. When the application
 * container holds a call controller, it delegates to hangUp. Otherwise it cleans up the call
 * notification and stops the call service itself, so the hang-up action still clears the system UI
 * when no controller exists.
 */
package ms.ct.kilogram.core.calls.system;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ms.ct.kilogram.KilogramApplication;

import unnamed.CallController;
import unnamed.CallServiceLauncher;
import unnamed.Checks;
import unnamed.NotificationHelper;

/**
 * Handles the call hang-up broadcast.
 */
public final class CallActionReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!Checks.areEqual(intent.getAction(), "ms.ct.kilogram.call.HANG_UP")) {
            return;
        }
        Context applicationContext = context.getApplicationContext();
        KilogramApplication application;
        if (applicationContext instanceof KilogramApplication) {
            application = (KilogramApplication) applicationContext;
        } else {
            application = null;
        }
        CallController callController;
        if (application != null && application.container != null) {
            callController = application.getContainer().callController;
        } else {
            callController = null;
        }
        // No controller is reachable, either because the application is not a KilogramApplication,
        // its container is not set yet, or it has no call controller. In that case, notification
        // 7002 (the id CallService uses for its foreground notification) is cancelled and the
        // service is stopped through CallServiceLauncher.
        if (callController == null) {
            // No live call: clear the call notification and stop the service directly
            Context appContext = context.getApplicationContext();
            new NotificationHelper(appContext).cancel(7002, null);
            Notification notification = CallService.activeNotification;
            CallServiceLauncher.stop(context);
            return;
        }
        callController.hangUp();
    }
}
