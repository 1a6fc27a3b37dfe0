package unnamed

import android.os.PowerManager
import kotlinx.coroutines.CoroutineScope
import ms.ct.kilogram.features.call.CallActivity
import ms.ct.kilogram.R

/**
 * CallActivity's watch of the call in its lifecycle scope: the screen goes when the call does, and
 * holds its proximity lock while the call is on the earpiece.
 */
class CallActivityLambda(private val activity: ComponentActivity, private val controller: CallController, completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        controller.flowHolder.mediaHandler.collect { keepProximityLock(it, activity) }
    }
}

/**
 * The call screen's watch of each call state (CallActivityHandler's kind 2): a null state finishes
 * the screen; otherwise the screen's proximity lock is held while the call is live, audio-only and
 * on the earpiece, and released when it is not.
 */
fun keepProximityLock(value: Any?, target: Any?) {
    val st = value as CallState?
    val c = target as CallActivity
    // A null state finishes the activity.
    if (st == null) {
        c.finish()
    } else {
        // The proximity lock is kept only while the call is live, audio-only and
        // routed to the earpiece. A missing output device counts as the earpiece.
        val ended = st.phase is EndedPhase || st.phase == NoRoute
        val ear = !st.isVideo && (st.audio.output?.device ?: AudioDevice.Earpiece) == AudioDevice.Earpiece
        if (ended || !ear) {
            val held = c.wakeLock?.let { it.isHeld }
            if (held == true) {
                // Flag 1 is RELEASE_FLAG_WAIT_FOR_NO_PROXIMITY, so the screen stays
                // off until the sensor reports nothing near.
                c.wakeLock?.let { it.release(1) }
            }
            // Cleared even when not held, so the next qualifying state creates a new
            // lock.
            c.wakeLock = null
        } else {
            val held = c.wakeLock?.let { it.isHeld }
            // Covers both a missing lock and one that has been released or has timed
            // out.
            if (held != true) {
                val pm = c.getSystemService(PowerManager::class.java)
                // Level 32 is PROXIMITY_SCREEN_OFF_WAKE_LOCK. Devices without it get
                // no lock.
                if (pm?.isWakeLockLevelSupported(32) == true) {
                    c.wakeLock = pm.newWakeLock(
                        32,
                        "kilogram:call-proximity",
                    ).apply { setReferenceCounted(false); acquire(4 * 60 * 60_000L) }
                }
            }
        }
    }
}

/**
 * What a lifecycle scope starts when it is made (kind 14): it ties the scope to the lifecycle, which
 * Lifecycle already does by cancelling the scope when its activity is destroyed.
 */
class ScopeBlock(private val scope: LifecycleScope, completion: Any?, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = Unit
}

/**
 * The call screen's people picker (the sheet's Add people): the user search, whose results pick or
 * unpick a person, the people picked, and the move of the call into a new group with them; [close]
 * ends the picking.
 */
class PeoplePicker(session: MatrixSession, private val controller: CallController, private val close: () -> Unit) : SearchModel {
    private val search = SearchViewModel(session)
    private val query = MutableValue("")
    private val results = MutableValue(emptyList<UserProfile>())
    private val loaded = MutableValue(true)
    private val picked = MutableValue(emptyList<UserProfile>())

    override fun setQuery(query: String) = search.updateQuery(query)

    @Suppress("UNCHECKED_CAST")
    override fun open(user: UserProfile) {
        val now = picked.value as List<UserProfile>
        picked.value = if (user in now) now - user else now + user
    }

    fun show(c: Composer) {
        val follow: suspend (CoroutineScope) -> Unit = {
            search.state.collect {
                query.value = it.query
                results.value = it.results
                loaded.value = !it.loading
            }
        }
        Effects.launchedEffect(search, null, follow, c)
        ContentLambda(this, ListScrollState(), results, query, loaded).invoke(null, c, 0)
        @Suppress("UNCHECKED_CAST")
        val people = picked.value as List<UserProfile>
        for (user in people) {
            c.startMovableGroup(KEY, user.userId)
            MainContent.label(c, user.displayName ?: user.userId)
            c.endGroup(false)
        }
        MainContent.button(c, StringResources.string(R.string.call_add_people, c), people.isNotEmpty()) {
            controller.moveToGroup(people)
            close()
        }
        MainContent.button(c, StringResources.string(android.R.string.cancel, c)) { close() }
    }

    private companion object {
        const val KEY = 0x50504b00
    }
}

/** Kotlin's buildList parts under the names CallActivity calls them by. */
object FontProviderLookup {
    @JvmStatic fun createListBuilder(): MutableList<Any?> = ArrayList()

    @JvmStatic fun build(builder: MutableList<Any?>): List<Any?> = builder.toList()

    /** mapOf(pair): the map of the pair's one entry. */
    @JvmStatic fun lookup(pair: Pair2<*, *>): Map<Any?, Any?> = mapOf(pair.first to pair.second)

    /** A dispatcher's dispatchYield: by default an ordinary dispatch. */
    @JvmStatic fun u0(dispatcher: y51, context: w51, block: Runnable) = dispatcher.dispatch(context, block)
}

/**
 * The calls part of the main screen (the tree has none): why incoming calls may not show, as
 * CallNotificationStatusCheck finds it, with the settings page that mends it; then the call log,
 * latest first, each call's peer and what became of it.
 */
object CallHistorySection : MainSection {
    private const val KEY = 0x4b474300

    override fun show(holder: AppContextHolder, session: MatrixSession, c: Composer) {
        @Suppress("UNCHECKED_CAST")
        val calls = Effects.collectAsState(session.callSessionManager.calls, c).value as List<CallLogEntry>
        val issue = MainContent.remember(c) { MutableValue(null) }
        Effects.disposableEffect(session, null, CallNotificationStatusCheck(holder.app, issue, 0), c)
        val found = issue.value as CallNotificationIssue?
        MainContent.group(c, if (calls.isEmpty() && found == null) KEY else KEY + 1) {
            if (calls.isNotEmpty() || found != null) MainContent.label(c, "Calls")
            MainContent.group(c, if (found == null) KEY + 3 else KEY + 4) {
                if (found != null) {
                    MainContent.label(c, holder.app.getString(found.message))
                    // The issue's settings page, or the app's own if that one does not open (ActionTask 8).
                    MainContent.button(c, holder.app.getString(R.string.local_call_open_system_settings)) { ActionTask(8, holder.app, IntentRequest(found.settings)).run() }
                }
            }
            for (entry in calls) {
                c.startMovableGroup(KEY + 2, entry.id)
                MainContent.label(c, entry.name + ": " + describe(entry))
                c.endGroup(false)
            }
        }
    }

    private fun describe(entry: CallLogEntry): String {
        val kind = if (entry.isVideo) "video call" else "call"
        return when (entry.outcome) {
            CallStatus.Answered -> (if (entry.direction == CallDirection.Incoming) "incoming " else "outgoing ") + kind
            else -> entry.outcome.wireName + " " + kind
        }
    }
}
