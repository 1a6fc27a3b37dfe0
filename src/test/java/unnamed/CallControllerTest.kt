package unnamed

import android.Manifest
import android.content.pm.PackageManager
import android.view.ViewGroup
import java.io.File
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
import ms.ct.kilogram.core.calls.system.CallService
import ms.ct.kilogram.features.call.CallActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stubs.homeserver.Homeserver

/**
 * Bob's app (his session and its call controller) against the homeserver stand-in; Alice,
 * the other side, is a user driven through the homeserver's API and a call session of her own.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CallControllerTest {
    @get:Rule
    val dir = TemporaryFolder()
    private val server = Homeserver(0).start()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val app = RuntimeEnvironment.getApplication()

    init {
        // The stand-in's focus is plain http.
        System.setProperty("kilogram.plainFocus", server.url)
    }

    @After
    fun stop() {
        scope.cancel()
        server.stop()
    }

    private lateinit var alice: TestIdentity
    private lateinit var bob: MatrixSession
    private lateinit var controller: CallController
    private lateinit var roomId: String

    private suspend fun start() {
        alice = TestIdentity(server, "alice")
        bob = signIn(server, "bob", dir.root)
        controller = CallController(app, bob, bob.callSessionManager, bob.callLogService.updates)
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

    @Test
    fun incomingCallRingsInTheForegroundIsAnsweredControlledAndEndsForBoth() = runBlocking {
        start()
        val call = aliceCall(CallDirection.Outgoing, null)
        scope.launch { call.connect() }
        assertEquals("alice", bobsCall { it.phase == NoRoute }.title.removePrefix("@").substringBefore(':'))
        // CallService is started with the incoming call's notification, whose full-screen intent is the call screen.
        val started = shadowOf(app).nextStartedService
        assertEquals(CallService::class.java.name, started.component!!.className)
        val notification = CallService.activeNotification!!
        assertEquals("ms.ct.kilogram.features.call.CallActivity", shadowOf(notification.fullScreenIntent).savedIntent.component!!.className)
        val service = Robolectric.buildService(CallService::class.java, started).create().startCommand(0, 1).get()
        assertEquals(notification, shadowOf(service).lastForegroundNotification)

        controller.answer()
        bobsCall { it.phase == ActivePhase }
        call.state.await { it.phase == ActivePhase && it.members.size == 1 }
        controller.setMicrophoneEnabled(false)
        assertTrue(bobsCall { it.muted }.muted)
        call.state.await { !it.members.single().audioActive }
        controller.setCameraEnabled(true)
        bobsCall { it.cameraOn }
        val speaker = bobsCall { it.audio.available.isNotEmpty() }.audio.available.first { it.kind == AudioDevice.Speaker }
        controller.selectAudioRoute(speaker)
        bobsCall { it.audio.route == speaker }

        call.leave(NormalReason)
        bobsCall { it.phase is EndedPhase }
        assertEquals(CallStatus.Answered, bob.callSessionManager.calls.await { it.isNotEmpty() }.single().outcome)
        // The last command CallService got stops it.
        assertEquals(CallServiceLauncher.STOP, generateSequence { shadowOf(app).nextStartedService }.last().action)
    }

    @Test
    fun outgoingCallOpensTheScreenIsAnsweredAndHangingUpEndsItForBoth() = runBlocking {
        start()
        controller.startCall(roomId, false, true)
        bobsCall { it.phase == WaitingPhase }
        assertEquals("ms.ct.kilogram.features.call.CallActivity", shadowOf(app).nextStartedActivity.component!!.className)
        val call = aliceCall(CallDirection.Incoming, ringToAlice())
        scope.launch { call.connect() }
        bobsCall { it.phase == ActivePhase && it.members.size == 1 }

        controller.hangUp()
        call.state.await { it.phase is EndedPhase }
        val logged = bob.callSessionManager.calls.await { it.isNotEmpty() }.single()
        assertEquals(CallDirection.Outgoing to CallStatus.Answered, logged.direction to logged.outcome)
    }

    @Test
    fun declinedCallEndsForTheCallerEitherWay() = runBlocking {
        start()
        controller.startCall(roomId, true, true)
        val ring = ringToAlice()
        MatrixClient(roomId, alice).sendDecline(roomId, ring.eventId)
        assertEquals(EndedPhase(DeclinedReason), bobsCall { it.phase is EndedPhase }.phase)
        assertEquals(CallStatus.Declined, bob.callSessionManager.calls.await { it.isNotEmpty() }.single().outcome)

        // Once Bob's call is gone (the screen closes), Bob's app declines Alice's call.
        bob.callSessionManager.currentCall.await { it == null }
        val call = aliceCall(CallDirection.Outgoing, null)
        scope.launch { call.connect() }
        bobsCall { it.phase == NoRoute }
        controller.hangUp()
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
        // The log is kept: the next session of Bob's reads it back.
        val next = CallSessionManager(bob.client, null, null, { false }, File(dir.root, "call-log.json"))
        assertEquals(listOf(missed.id to CallStatus.Missed), next.calls.value.map { it.id to it.outcome })
    }

    @Test
    fun callMovedIntoAGroupIsFollowed() = runBlocking {
        start()
        val call = aliceCall(CallDirection.Outgoing, null)
        scope.launch { call.connect() }
        bobsCall { it.phase == NoRoute }
        controller.answer()
        bobsCall { it.phase == ActivePhase }
        // Alice moves the call into a new group room and tells Bob.
        val group = alice.createRoom(bob.userId)
        val groupRoom = MatrixClient(group, alice)
        val groupCall = CallSession(group, group, CallDirection.Outgoing, groupRoom.fetchCallInfo(), "Group", null, null, app, alice, groupRoom,
            false, false, null, scope, { false }, SessionListener { }, { emptyList() })
        scope.launch { groupCall.connect() }
        val move = """{"room_id":"$roomId","new_room_id":"$group","via":["${alice.userId.substringAfter(':')}"],"sent_ts":${System.currentTimeMillis()}}"""
        // A move that is not end-to-end verified is not followed; a verified one is.
        CallEventHandler(controller, 2).emit(EncryptionKeyEvent(CallLogService.MOVED, alice.userId, move, null, null))
        assertEquals(roomId, controller.activeCall!!.roomId)
        CallEventHandler(controller, 2).emit(EncryptionKeyEvent(CallLogService.MOVED, alice.userId, move, null, alice.userId))
        assertEquals(group, bobsCall { it.roomId == group && it.phase == ActivePhase }.roomId)
    }

    @Test
    @Config(application = KilogramApplication::class)
    fun incomingCallShowsTheCallScreenWhichAsksForTheMicrophoneBeforeAnsweringAndTheNotificationHangsUp() = runBlocking<Unit> {
        start()
        (app as KilogramApplication).getContainer().callController = controller
        val call = aliceCall(CallDirection.Outgoing, null)
        scope.launch { call.connect() }
        bobsCall { it.phase == NoRoute }
        val screen = Robolectric.buildActivity(CallActivity::class.java, shadowOf(CallService.activeNotification!!.fullScreenIntent).savedIntent).setup().get()
        val root = screen.findViewById<ViewGroup>(android.R.id.content)
        assertTrue(UiLayerTest.texts(root).contains("Incoming voice call"))

        UiLayerTest.button(root, "Answer").performClick()
        val asked = shadowOf(screen).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), asked.requestedPermissions.toList())
        assertEquals(NoRoute, bob.callSessionManager.currentCall.value!!.phase)
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        bobsCall { it.phase == ActivePhase }
        call.state.await { it.phase == ActivePhase && it.members.isNotEmpty() }

        // The call's notification hangs up through CallActionReceiver, and the call ends for Alice too.
        CallService.activeNotification!!.actions.single().actionIntent.send()
        ShadowLooper.idleMainLooper()
        call.state.await { it.phase is EndedPhase }
        bobsCall { it.phase is EndedPhase }
    }
}
