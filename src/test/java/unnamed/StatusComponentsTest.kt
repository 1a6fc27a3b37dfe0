package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StatusComponentsTest {
    /** What formatRelativeTime says of each presence, read in a composition. */
    private fun words(vararg presences: Presence?): List<String> {
        val out = ArrayList<String>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        ComponentActivityKt.setContent(activity, ComposableLambda(1, { c: Any?, _: Any? ->
            out.clear()
            presences.forEach { out += StatusComponents.formatRelativeTime(it, c as oi2) }
        }, true))
        ShadowLooper.idleMainLooper()
        return out
    }

    /** Online and active read online; away; offline by how long ago the user was last active; no time or no presence, offline. */
    @Test
    fun formatRelativeTimeClassifies() {
        val now = System.currentTimeMillis()
        val offline = { agoMs: Long -> Presence(PresenceState.Offline, now - agoMs) }
        assertEquals(
            listOf("Online", "Online", "Away", "Last seen just now", "Last seen 5 minutes ago", "Last seen 1 hour ago", "Offline", "Offline"),
            words(Presence(PresenceState.Active, null), Presence(PresenceState.Online, null), Presence(PresenceState.Away, null),
                offline(30_000L), offline(5 * 60_000L + 1_000L), offline(3_600_000L + 1_000L), Presence(PresenceState.Offline, null), null),
        )
    }

    /** The people list's order: active, online, away, offline seen within the hour, then the rest. */
    @Test
    fun presenceSortKeys() {
        val now = 10_000_000L
        val keys = listOf(
            Presence(PresenceState.Active, null), Presence(PresenceState.Online, null), Presence(PresenceState.Away, null),
            Presence(PresenceState.Offline, now - 3_600_000L), Presence(PresenceState.Offline, now - 3_600_001L), Presence.UNKNOWN,
        ).map { RoomEventParser.getPresenceSortKey(now, it) }
        assertEquals(listOf(0, 1, 2, 3, 9, 9), keys)
    }
}
