package unnamed

import android.content.Intent
import android.net.Uri
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import ms.ct.kilogram.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.homeserver.Homeserver

/** The people jobs through MainActivity (its main screen's people section), against the homeserver stand-in. */
@RunWith(RobolectricTestRunner::class)
class PeopleJobsTest : AppScreen() {
    override val server = Homeserver(0).start()
    private val controller by lazy { Robolectric.buildActivity(MainActivity::class.java).setup() }
    override val activity get() = controller.get()

    @After
    fun stop() = server.stop()

    /** [name] signs in through the login screen and reaches the main screen. */
    private fun signIn(name: String) {
        logIn(name)
        waitFor("Log out")
    }

    private fun open(link: String) {
        activity.onNewIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        ShadowLooper.idleMainLooper()
    }

    private fun TestIdentity.get(vararg path: String) =
        runBlocking { parseJsonObject(request("GET", path.toList(), emptyMap(), null, 30000).body)!! }

    private fun TestIdentity.put(body: String, vararg path: String) =
        runBlocking { request("PUT", path.toList(), emptyMap(), body, 30000) }

    private fun membership(user: TestIdentity, roomId: String, userId: String) =
        user.get("v3", "rooms", roomId, "state", "m.room.member", userId)["membership"]?.jsonPrimitive?.content

    /** Opens [user]'s card: the search finds them, their result (after a chat with them in the room list) opens it. */
    private fun openCard(user: TestIdentity) {
        type("Name or user id", user.userId.substringBefore(':').removePrefix("@"))
        // The search's rows follow the field (a chat row above it may show the same id).
        waitUntil { texts().let { it.drop(it.indexOf("Name or user id")) }.contains(user.userId) }
        click(user.userId, last = true)
        waitFor("Message")
    }

    /** Message opens a direct chat with the user found; a second Message opens the same one. */
    @Test
    fun searchFindsUserAndOpensDirectChat() {
        val bob = TestIdentity(server, "bob")
        val alice = TestIdentity(server, "alice")
        signIn("alice")
        openCard(bob)
        click("Message")
        click("Back")
        click("Message")
        waitFor("Back")
        val room = alice.get("v3", "joined_rooms")["joined_rooms"]!!.jsonArray.single().jsonPrimitive.content
        assertEquals("invite", membership(alice, room, bob.userId))
    }

    @Test
    fun searchForNobodyShowsNoResults() {
        TestIdentity(server, "alice")
        signIn("alice")
        type("Name or user id", "zz-nobody")
        waitFor("No results")
    }

    /** Alice makes a group with Bob picked and shows its link; Bob opens the link (joins), then leaves. */
    @Test
    fun groupCreatedJoinedByLinkAndLeft() {
        val bob = TestIdentity(server, "bob")
        val alice = TestIdentity(server, "alice")
        signIn("alice")
        openCard(bob)
        click("Add to group")
        type("Group name", "Team")
        click("Create group")
        waitFor("Group link: ")
        val link = texts().first { it.startsWith("Group link: ") }.removePrefix("Group link: ")
        val roomId = "!" + link.substringAfter("/g/") + ":" + server.serverName
        click("Log out")
        signIn("bob")
        open(link)
        click("Leave group")
        waitUntil("Bob's leave") { membership(alice, roomId, bob.userId) == "leave" }
    }

    /** A user link opens that user's card; a link to a missing user says so. */
    @Test
    fun userLinkOpensUser() {
        val bob = TestIdentity(server, "bob")
        TestIdentity(server, "alice")
        signIn("alice")
        open("https://matrix.to/#/" + bob.userId)
        waitFor(bob.userId)
        open("https://matrix.to/#/@nobody:" + server.serverName)
        waitFor("No such user")
    }

    /** Alice's app keeps her online while it shows, away once stopped; Bob, opened from the people list, shows online, then offline. */
    @Test
    fun presenceFollowsTheAppAndShowsOnTheCard() {
        val bob = TestIdentity(server, "bob")
        val alice = TestIdentity(server, "alice")
        bob.put("""{"presence":"online"}""", "v3", "presence", bob.userId, "status")
        signIn("alice")
        val presence = { bob.get("v3", "presence", alice.userId, "status")["presence"]!!.jsonPrimitive.content }
        waitUntil("Alice online") { presence() == "online" }
        type("Name or user id", "bob")
        click("People")
        click(bob.userId, last = true)
        waitFor("Online")
        bob.put("""{"presence":"offline"}""", "v3", "presence", bob.userId, "status")
        waitFor("Last seen just now")
        controller.pause().stop()
        waitUntil("Alice away") { presence() == "unavailable" }
    }

    /** Blocked, Bob's messages stop notifying Alice; unblocked they notify again; then he is reported. */
    @Test
    fun userBlockedUnblockedAndReported() {
        val bob = TestIdentity(server, "bob")
        val alice = TestIdentity(server, "alice")
        val room = bob.createRoom(alice.userId)
        alice.join(room)
        signIn("alice")
        openCard(bob)
        click("Block")
        waitFor("Unblock")
        bob.put("""{"msgtype":"m.text","body":"buy now"}""", "v3", "rooms", room, "send", "m.room.message", "t1")
        assertEquals("0", notifications(alice, room))
        click("Unblock")
        waitFor("Block")
        assertEquals("1", notifications(alice, room))
        click("Report")
        waitFor("Reported")
    }

    private fun notifications(user: TestIdentity, room: String) =
        user.get("v3", "sync")["rooms"]!!.jsonObject["join"]!!.jsonObject[room]!!.jsonObject["unread_notifications"]!!
            .jsonObject["notification_count"]!!.jsonPrimitive.content

    @Test
    fun displayNameChanges() {
        val alice = TestIdentity(server, "alice")
        signIn("alice")
        type("Display name", "Alice A.")
        click("Save name")
        waitFor("Alice A.")
        assertEquals("Alice A.", alice.get("v3", "profile", alice.userId)["displayname"]!!.jsonPrimitive.content)
    }

    /** The lounge is joined; its menu sets mentions only, which the server keeps as the room's push rule; a new sign-in knows both. */
    @Test
    fun loungeJoinedAndNotificationLevelSet() {
        val alice = TestIdentity(server, "alice")
        signIn("alice")
        click("Join the lounge")
        click("Lounge: All messages")
        click("Mentions only")
        waitFor("Lounge: Mentions only")
        val lounge = alice.get("v3", "directory", "room", "#lounge:" + server.serverName)["room_id"]!!.jsonPrimitive.content
        assertEquals("join", membership(alice, lounge, alice.userId))
        assertEquals("[]", alice.get("v3", "pushrules", "global", "room", lounge)["actions"].toString())
        click("Log out")
        signIn("alice")
        waitFor("Lounge: Mentions only")
    }

    /** Web calls switched off stay off after a restart (a new sign-in). */
    @Test
    fun webCallsToggleStaysAfterRestart() {
        TestIdentity(server, "alice")
        signIn("alice")
        click("Web calls: on")
        waitFor("Web calls: off")
        click("Log out")
        signIn("alice")
        waitFor("Web calls: off")
    }

    /** A web calls switch that can't be saved (the server is down) tells so. */
    @Test
    fun webCallsSaveThatFailsTellsSo() {
        TestIdentity(server, "alice")
        signIn("alice")
        waitFor("Web calls: on")
        server.stop()
        click("Web calls: on")
        waitFor("NetworkError")
    }
}
