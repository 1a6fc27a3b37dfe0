package unnamed

import android.Manifest
import android.content.pm.PackageManager
import android.content.Intent
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import ms.ct.kilogram.KilogramApplication
import ms.ct.kilogram.MainActivity
import ms.ct.kilogram.R
import ms.ct.kilogram.TelecomHost
import ms.ct.kilogram.core.calls.system.CallService
import ms.ct.kilogram.features.call.CallActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import stubs.homeserver.Homeserver

/**
 * Bob's app (KilogramApplication: he logs in as the login screen does it, and its container makes
 * his call controller) against the homeserver stand-in; Alice, the other side, is a user driven
 * through the homeserver's API and a call session of her own.
 */
@RunWith(RobolectricTestRunner::class)
class CallControllerTest {
    private val server = Homeserver(0).start()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val app get() = RuntimeEnvironment.getApplication() as KilogramApplication

    init {
        // The stand-in's focus is plain http.
        System.setProperty("kilogram.plainFocus", server.url)
        // The system's Telecom, which the host lacks.
        TelecomHost.install()
    }

    @After
    fun stop() {
        scope.cancel()
        (app.container.state.value as? LoggedIn)?.session?.destroy()
        server.stop()
    }

    private lateinit var alice: TestIdentity
    private lateinit var bob: MatrixSession
    private lateinit var controller: CallController
    private lateinit var roomId: String

    private suspend fun start() {
        alice = TestIdentity(server, "alice")
        TestIdentity(server, "bob")
        val holder = app.container
        holder.awaitStart()
        holder.loggedIn(loginWithSessionTask(holder.auth, server.url, "bob", "pw"))
        bob = (holder.state.value as LoggedIn).session
        controller = holder.callController!!
        roomId = alice.createRoom(bob.userId)
        bob.request("POST", listOf("v3", "join", roomId), emptyMap(), "{}", 30000)
    }

    private suspend fun <T> StateFlow<T>.await(check: (T) -> Boolean): T = withTimeout(30_000) { first(check) }

    private suspend fun bobsCall(check: (CallState) -> Boolean): CallState = bob.callSessionManager.currentCall.await { it != null && check(it) }!!

    /** Alice's call session in the room: hers when outgoing, answering [ring] when incoming. */
    private suspend fun aliceCall(direction: CallDirection, ring: CallFocusConfig?): CallSession {
        val room = MatrixClient(roomId, alice)
        return CallSession(
            roomId, roomId, direction, room.fetchCallInfo(), "Bob", null, null, app, alice, room, false, false, ring, scope,
            { false }, SessionListener { }, { emptyList() },
        )
    }

    /** The ring Bob's call sent, as Alice's client reads it from the room. */
    private suspend fun ringToAlice(): CallFocusConfig = withTimeout(30_000) {
        while (true) {
            val chunk = parseJsonObject(alice.request("GET", listOf("v3", "rooms", roomId, "messages"), mapOf("dir" to "b"), null, 30000).body)!!["chunk"] as JsonArray
            val ring = chunk.map { it as JsonObject }.firstOrNull { stringOrNull(it["type"]) == CallLogService.RING }
            if (ring != null) return@withTimeout CallFocusConfig(bob.userId, stringOrNull(ring["event_id"])!!)
            delay(200)
        }
        @Suppress("UNREACHABLE_CODE") error("")
    }

    /** The call screen as the system starts it from [intent], and its content. */
    private fun screen(intent: Intent): Pair<CallActivity, ViewGroup> =
        Robolectric.buildActivity(CallActivity::class.java, intent).setup().get().let { it to it.findViewById<ViewGroup>(android.R.id.content)!! }

    /** The call screen Bob's app starts next, once it has. */
    private suspend fun nextScreen(): Pair<CallActivity, ViewGroup> = withTimeout(30_000) {
        var intent = shadowOf(app).nextStartedActivity
        while (intent == null) {
            delay(20)
            intent = shadowOf(app).nextStartedActivity
        }
        screen(intent)
    }

    /** The screen's control labelled [label] (described so, or the button its text stands under), once it shows (the main looper turns meanwhile). */
    private suspend fun ViewGroup.control(label: String): View = withTimeout(30_000) {
        while (true) {
            runCatching { UiLayerTest.button(this@control, label) }.onSuccess { return@withTimeout it }
            val text = ArrayList<View>().also { UiLayerTest.collect(this@control, it) }.firstOrNull { it is android.widget.TextView && it.text.toString() == label }
            val column = ArrayList<View>().also { v -> (text?.parent as? View)?.let { UiLayerTest.collect(it, v) } }
            column.firstOrNull { it.hasOnClickListeners() }?.let { return@withTimeout it }
            ShadowLooper.idleMainLooper()
            delay(20)
        }
        @Suppress("UNREACHABLE_CODE") error("")
    }

    @Test
    fun incomingCallShowsTheScreenInTheForegroundAsksForTheMicrophoneBeforeAnsweringAndTheNotificationHangsUp() = runBlocking<Unit> {
        start()
        val call = aliceCall(CallDirection.Outgoing, null)
        scope.launch { call.connect() }
        assertEquals("alice", bobsCall { it.phase == NoRoute }.title.removePrefix("@").substringBefore(':'))
        // CallService is started in the foreground with the incoming call's notification, whose full-screen intent is the call screen.
        val started = shadowOf(app).nextStartedService
        assertEquals(CallService::class.java.name, started.component!!.className)
        val notification = CallService.activeNotification!!
        val service = Robolectric.buildService(CallService::class.java, started).create().startCommand(0, 1).get()
        assertEquals(notification, shadowOf(service).lastForegroundNotification)
        val (screen, root) = screen(shadowOf(notification.fullScreenIntent).savedIntent)
        assertTrue(UiLayerTest.texts(root).contains("Incoming voice call"))

        UiLayerTest.button(root, "Answer").performClick()
        val asked = shadowOf(screen).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), asked.requestedPermissions.toList())
        assertEquals(NoRoute, bob.callSessionManager.currentCall.value!!.phase)
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        bobsCall { it.phase == ActivePhase }
        call.state.await { it.phase == ActivePhase && it.members.isNotEmpty() }
        // The call was added to Telecom, which has it answered.
        val telecomId = controller.activeCall!!.session.activeControl!!.callId.toString()
        assertEquals("active", TelecomHost.calls[telecomId])

        // The notification's Hang up (through CallActionReceiver) ends the call for both; the history lists it.
        CallService.activeNotification!!.actions.single().actionIntent.send()
        ShadowLooper.idleMainLooper()
        call.state.await { it.phase is EndedPhase }
        bobsCall { it.phase is EndedPhase }
        assertEquals("disconnected", TelecomHost.calls[telecomId])
        val logged = bob.callSessionManager.calls.await { it.isNotEmpty() }.single()
        assertEquals(CallDirection.Incoming to CallStatus.Answered, logged.direction to logged.outcome)
        // The last command CallService got stops it.
        assertEquals(CallServiceLauncher.STOP, generateSequence { shadowOf(app).nextStartedService }.last().action)
    }

    /** Here the app is Alice's (ChatApp logs her in through MainActivity) and she calls Bob from their open chat. */
    @Test
    fun callButtonOfAnOpenChatAsksForTheMicrophoneThenCallsAndRings() = runBlocking {
        val chat = ChatApp(server)
        chat.openRoom()
        chat.clickText("Call")
        val asked = shadowOf(chat.activity).lastRequestedPermission
        assertTrue(Manifest.permission.RECORD_AUDIO in asked.requestedPermissions)
        // Nothing is called before the answer.
        assertEquals(null, app.container.callController!!.activeCall)
        shadowOf(app).clearNextStartedActivities()
        chat.activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        // Once granted, the call screen shows the call ringing, and the other side's room gets the ring.
        assertTrue(UiLayerTest.texts(nextScreen().second).contains("Ringing…"))
        withTimeout(30_000) { while (CallLogService.RING !in chat.events()) delay(200) }
    }

    @Test
    fun outgoingCallIsAnsweredItsControlsChangeTheScreenAndTheOtherSideHangsUp() = runBlocking {
        start()
        controller.startCall(roomId, false, true)
        bobsCall { it.phase == WaitingPhase }
        val (screen, root) = nextScreen()
        // The phone has a proximity sensor: the screen goes dark near the ear while the call is on the earpiece.
        shadowOf(screen.getSystemService(PowerManager::class.java)).setIsWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, true)
        val call = aliceCall(CallDirection.Incoming, ringToAlice())
        scope.launch { call.connect() }
        bobsCall { it.phase == ActivePhase && it.members.size == 1 }

        root.control("Mute").performClick()
        root.control("Unmute")
        assertTrue(screen.wakeLock!!.isHeld)
        call.state.await { !it.members.single().audioActive }
        // The camera is asked for first.
        root.control("Turn camera on").performClick()
        val asked = shadowOf(screen).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), asked.requestedPermissions.toList())
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        root.control("Turn camera off").performClick()
        root.control("Turn camera on")
        root.control("Phone").performClick()
        root.control("Speaker")
        assertNull(screen.wakeLock)
        // Chat opens the call's chat; Share link shares its room's group link.
        root.control("Chat").performClick()
        val chat = shadowOf(screen).nextStartedActivity
        assertEquals("ms.ct.kilogram.OPEN_CHAT" to roomId, chat.action to chat.getStringExtra("ms.ct.kilogram.room_id"))
        root.control("Share link").performClick()
        val shared = shadowOf(screen).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(PeopleModel.groupLink(roomId), shared.getStringExtra(Intent.EXTRA_TEXT))

        call.leave(NormalReason)
        bobsCall { it.phase is EndedPhase }
        val logged = bob.callSessionManager.calls.await { it.isNotEmpty() }.single()
        assertEquals(CallDirection.Outgoing to CallStatus.Answered, logged.direction to logged.outcome)
        // The ended call shows a moment, then the screen closes.
        bob.callSessionManager.currentCall.await { it == null }
        ShadowLooper.idleMainLooper()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun declinedCallEndsForTheCallerEitherWay() = runBlocking {
        start()
        controller.startCall(roomId, true, true)
        val ring = ringToAlice()
        MatrixClient(roomId, alice).sendDecline(roomId, ring.eventId)
        assertEquals(EndedPhase(DeclinedReason), bobsCall { it.phase is EndedPhase }.phase)
        assertEquals(CallStatus.Declined, bob.callSessionManager.calls.await { it.isNotEmpty() }.single().outcome)

        // Once Bob's call is gone, Alice calls while Bob has the app open: the call screen opens over it, and he declines there.
        bob.callSessionManager.currentCall.await { it == null }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(app).clearNextStartedActivities()
        val call = aliceCall(CallDirection.Outgoing, null)
        scope.launch { call.connect() }
        bobsCall { it.phase == NoRoute }
        UiLayerTest.button(nextScreen().second, "Decline").performClick()
        assertEquals(EndedPhase(DeclinedReason), call.state.await { it.phase is EndedPhase }.phase)
    }

    @Test
    fun unansweredCallIsListedAsMissed() = runBlocking {
        start()
        val call = aliceCall(CallDirection.Outgoing, null)
        scope.launch { call.connect() }
        bobsCall { it.phase == NoRoute }
        // Bob's app sees Alice in the call before she gives up.
        delay(2500)
        call.leave(CancelledReason)
        val missed = bob.callSessionManager.calls.await { it.isNotEmpty() }.single()
        assertEquals(CallStatus.Missed, missed.outcome)
        assertTrue(missed.isUnseen)
        assertFalse(controller.isActive())
        // The main screen's history lists it.
        val mainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val main = mainActivity.findViewById<ViewGroup>(android.R.id.content)!!
        withTimeout(30_000) { while ("${missed.name}: missed call" !in UiLayerTest.texts(main)) { ShadowLooper.idleMainLooper(); delay(20) } }
        // Its calls part tells why incoming calls may not show (the host grants no full-screen intents) and opens the settings that mend it.
        assertTrue(app.getString(R.string.call_notice_full_screen) in UiLayerTest.texts(main))
        shadowOf(app).clearNextStartedActivities()
        object : AppScreen() { override val activity = mainActivity; override val server = this@CallControllerTest.server }.click("Open settings")
        assertEquals(Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT, shadowOf(app).nextStartedActivity.action)
        // The log is kept: the app's next start (its process, and the store's scope with it, ended) restores Bob's
        // session, which reads it back.
        app.container.end()
        val next = AppContextHolder(app)
        val restore = launch { ContainerTask(next, null, 7).invoke(this) }
        withTimeout(30_000) { while (next.state.value !is LoggedIn) { ShadowLooper.idleMainLooper(); delay(20) } }
        val restored = (next.state.value as LoggedIn).session
        assertEquals(listOf(missed.id to CallStatus.Missed), restored.callSessionManager.calls.value.map { it.id to it.outcome })
        restore.cancel()
        restored.destroy()
    }

    /** Bob adds Carol from the call screen: the call moves into a new group, Alice's phone (a second session here) follows it, Carol is rung there. */
    @Test
    fun callMovedIntoAGroupWithAThirdUserIsFollowedOnBothSides() = runBlocking {
        start()
        val carol = TestIdentity(server, "carol")
        val aliceSession = loginWithSessionTask(app.container.auth, server.url, "alice", "pw").also { it.start() }
        val aliceCalls = CallController(app, aliceSession, aliceSession.callSessionManager, aliceSession.callLogService.updates)
        aliceCalls.startCall(roomId, false, true)
        bobsCall { it.phase == NoRoute }
        controller.answer()
        bobsCall { it.phase == ActivePhase && it.members.isNotEmpty() }
        // A move in cleartext is not followed.
        val move = """{"room_id":"$roomId","new_room_id":"!elsewhere:localhost","sent_ts":${System.currentTimeMillis()}}"""
        bob.request("PUT", listOf("v3", "sendToDevice", CallLogService.MOVED, "t1"), emptyMap(), """{"messages":{"${alice.userId}":{"${aliceSession.deviceId}":$move}}}""", 30000)
        withTimeout(30_000) { while (ShadowLog.getLogsForTag("KgCallManager").none { it.msg == "hand-over ignored: cleartext" }) delay(50) }

        shadowOf(app).clearNextStartedActivities()
        val (screen, root) = screen(CallActivityCompanion.intentFor(app))
        root.control("Add people").performClick()
        val picker = object : AppScreen() { override val activity = screen; override val server = this@CallControllerTest.server }
        picker.waitFor("Find people")
        picker.type("Name or user id", "carol")
        picker.click(carol.userId)
        picker.click("Add people")
        val group = bobsCall { it.roomId != roomId && it.phase == ActivePhase && it.members.isNotEmpty() }.roomId
        aliceSession.callSessionManager.currentCall.await { it?.roomId == group && it.phase == ActivePhase && it.members.isNotEmpty() }
        // Carol, invited, joins the group and finds herself rung.
        carol.join(group)
        withTimeout(30_000) {
            while (true) {
                val chunk = parseJsonObject(carol.request("GET", listOf("v3", "rooms", group, "messages"), mapOf("dir" to "b"), null, 30000).body)!!["chunk"] as JsonArray
                if (chunk.any { stringOrNull((it as JsonObject)["type"]) == CallLogService.RING && carol.userId in it.toString() }) break
                delay(200)
            }
        }
        aliceCalls.hangUp()
        aliceCalls.scope.cancel()
        aliceSession.destroy()
    }

    /** A media key sent while the network is down, retried once and failing again, is logged, not thrown at the call's scope (which would crash the app). */
    @Test
    fun mediaKeyRetryFailingWhileTheNetworkIsDownIsNotThrown() = runBlocking {
        val down = Homeserver(0).start()
        val carol = TestIdentity(down, "carol")
        down.stop()
        val thrown = java.util.concurrent.CopyOnWriteArrayList<Throwable>()
        val callScope = CoroutineScope(SupervisorJob() + Dispatchers.Default + CoroutineExceptionHandler { _, e -> thrown.add(e) })
        val keys = CallMediaKeyManager("!call:localhost", carol, callScope) { _, _, _ -> }
        keys.start(listOf(MemberInfo("@dan:localhost:DAN", "@dan:localhost", "DAN", null, 0L, Long.MAX_VALUE, "", "", null, JsonObject(emptyMap()))))
        keys.rotationJob!!.join()
        assertEquals(emptyList<Throwable>(), thrown.toList())
        callScope.cancel()
    }
}
