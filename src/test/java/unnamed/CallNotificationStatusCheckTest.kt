/*
 * Verifies the order in which the call-notification check reports why incoming calls may not show.
 * Each invoke writes the check's current finding into the state passed to it. The test starts from
 * the host defaults, then mutes the calls channel, then turns notifications off. Each step leaves
 * the earlier problems in place, so each assertion shows that the newly added problem outranks the
 * ones already present.
 */
package unnamed

import android.app.NotificationManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J31: why incoming calls may not show, as the call-notification check finds it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CallNotificationStatusCheckTest {
    @Test
    fun notificationsOffComeFirstThenAMutedCallsChannelThenFullScreenIntents() {
        val app = RuntimeEnvironment.getApplication()
        // Constructed only for its side effects; the channel lookup below uses the calls channel
        // without a null check, so that channel must exist by then.
        NotificationHelper(app)
        val issue = SnapshotStateKt.mutableStateOf<Any?>(null)
        val check = CallNotificationStatusCheck(app, issue, 0)
        // The host grants no full-screen intents.
        check.invoke(null)
        assertEquals(CallNotificationIssue.FullScreenNotAllowed, issue.value)

        val manager = app.getSystemService(NotificationManager::class.java)!!
        // The importance is set on the channel object the manager returns, and the next invoke
        // must see the channel as muted at this default importance.
        manager.getNotificationChannel(NotificationHelper.CALLS_CHANNEL).importance = NotificationManager.IMPORTANCE_DEFAULT
        check.invoke(null)
        assertEquals(CallNotificationIssue.CallChannelMuted, issue.value)

        // Full-screen intents stay disallowed and the channel stays muted, so this step shows that
        // notifications being off ranks above both.
        shadowOf(manager).setNotificationsEnabled(false)
        check.invoke(null)
        assertEquals(CallNotificationIssue.NotificationsOff, issue.value)
    }
}
