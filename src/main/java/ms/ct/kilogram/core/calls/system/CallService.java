/*
 * Keeps a call alive as a foreground service. Other code fills the three static volatile fields,
 * and each start command reads them to choose the notification and the foreground service types. A
 * STOP action, a missing notification or a refused startForeground all remove the notification and
 * stop the service. onTimeout does the same when the system ends the foreground time. Every path
 * returns 2, which is START_NOT_STICKY, so the system does not recreate the service after killing
 * it.
 */
package ms.ct.kilogram.core.calls.system;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import unnamed.Checks;
import unnamed.Permissions;

/**
 * Lifecycle management for active call foreground status.
 */
public final class CallService extends Service {
    public static volatile Notification activeNotification;
    public static volatile boolean cameraEnabled;
    public static volatile boolean audioSuppressed;

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // The volatile fields are copied into locals once, so a concurrent change cannot make the
        // checks and the startForeground call see different values.
        Notification notification = activeNotification;
        if (!Checks.areEqual(intent != null ? intent.getAction() : null, "ms.ct.kilogram.call.service.STOP")
                && notification != null) {
            try {
                boolean camera = cameraEnabled;
                boolean suppressed = audioSuppressed;
                // Phone call type, plus microphone and camera types when permitted
                int serviceTypes = 4;
                // The extra types apply only on API 30 and up and when audio is not suppressed. A
                // 0 from the audio check turns 4 into 132, which is phone call plus microphone,
                // and a camera check returning 0 adds 0x40, giving 196.
                if (!suppressed && Build.VERSION.SDK_INT >= 30) {
                    if (Permissions.check(this, "android.permission.RECORD_AUDIO") == 0) {
                        serviceTypes = 132;
                    }
                    if (camera && Permissions.check(this, "android.permission.CAMERA") == 0) {
                        serviceTypes |= 0x40;
                    }
                }
                // On API 34 and up, nonzero types are masked with 0x40000fff, and 196 passes
                // through unchanged. On older versions the mask is 0xff, which also leaves 196 as
                // it is.
                if (Build.VERSION.SDK_INT >= 34) {
                    if (serviceTypes != 0 && serviceTypes != -1) {
                        startForeground(7002, notification, 0x40000fff & serviceTypes);
                        return 2;
                    }
                    startForeground(7002, notification, serviceTypes);
                    return 2;
                }
                if (serviceTypes != 0 && serviceTypes != -1) {
                    startForeground(7002, notification, serviceTypes & 0xff);
                    return 2;
                }
                startForeground(7002, notification, serviceTypes);
                return 2;
            } catch (Exception e) {
                Log.w("KgCallService",
                        "foreground service refused: " + e.getClass().getSimpleName() + ": " + e.getMessage());
                stopForeground(1);
                stopSelf();
                return 2;
            }
        }
        stopForeground(1);
        stopSelf();
        return 2;
    }

    @Override
    public final void onTimeout(int startId, int fgsType) {
        stopForeground(1);
        stopSelf();
    }
}
