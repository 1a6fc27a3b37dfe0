package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.homeserver.Homeserver

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CallMembershipTest {
    private val server = Homeserver(0).start()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    @After
    fun stop() {
        scope.cancel()
        server.stop()
    }

    @Test
    fun joiningPublishesTheMembershipAndLeavingWithdrawsIt() = runBlocking {
        val alice = TestIdentity(server, "alice")
        val roomId = alice.createRoom()
        val room = MatrixClient(roomId, alice)
        val membership = DelayedLeaveSession(
            MembershipConfig(alice.userId, alice.deviceId, roomId, server.url, CallType.Audio, null, 14_400_000L), room, SfuAuth(alice), scope,
        )
        membership.join()
        val joined = activeMembers(System.currentTimeMillis(), room.fetchCallMembers())
        assertEquals(listOf("${alice.userId}:${alice.deviceId}"), joined.map { it.memberId })
        assertEquals(server.url, joined.single().focusUrl)
        membership.leave()
        assertTrue(activeMembers(System.currentTimeMillis(), room.fetchCallMembers()).isEmpty())
    }

    @Test
    fun twoCallersMeetInTheLiveKitRoomAndSeeMuteAndCamera() = runBlocking {
        val alice = TestIdentity(server, "alice")
        val bob = TestIdentity(server, "bob")
        val roomId = alice.createRoom(bob.userId)
        bob.join(roomId)
        val context = RuntimeEnvironment.getApplication()
        val first = CallMediaManager(context, false, false, false, scope)
        val second = CallMediaManager(context, false, false, false, scope)
        val aliceSfu = SfuAuth(alice).requestToken(server.url, roomId, 0)
        val bobSfu = SfuAuth(bob).requestToken(server.url, roomId, 0)
        first.connect(aliceSfu.url, aliceSfu.token, false, true)
        second.connect(bobSfu.url, bobSfu.token, false, true)
        val aliceSeenByBob = second.room!!.i()["${alice.userId}:${alice.deviceId}"]!!
        assertFalse(aliceSeenByBob.e(ca7.MICROPHONE)!!.a())
        first.setMicrophoneEnabled(false)
        assertTrue(aliceSeenByBob.e(ca7.MICROPHONE)!!.a())
        assertTrue(first.setCameraEnabled(true))
        assertFalse(aliceSeenByBob.e(ca7.CAMERA)!!.a())
        assertEquals(AudioDevice.Earpiece, CallMediaManager.toAudioDevice(first.audioSwitch!!.l!!.h!!).kind)
        first.disconnect(first.room!!)
        assertTrue(second.room!!.i().isEmpty())
    }
}
