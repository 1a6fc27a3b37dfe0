// The library's client and its builder. The app calls the client's methods by readable names and by
// short ones; each method is written once, under the name its callers use.
package org.gallarel.rustcomponents.sdk

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import stubs.sdk.EngineClient
import stubs.sdk.EngineRoom
import stubs.sdk.Ffi
import stubs.sdk.deletePusher
import stubs.sdk.download
import stubs.sdk.downloadToFile
import stubs.sdk.setPusher
import unnamed.AccountDataListener
import unnamed.ClientDelegate
import unnamed.ClientSessionDelegate
import unnamed.CreateRoomParameters
import unnamed.RoomListKt
import unnamed.SdkUserProfile
import unnamed.SearchUsersResults
import unnamed.Session
import unnamed.SessionInfo
import unnamed.SyncServiceBuilder
import unnamed.TaskHandle
import unnamed.Timeout
import unnamed.hz5

/** Builds a client: f sets the server name or homeserver URL, d the homeserver URL, b builds. */
class ClientBuilder private constructor(handle: Long) : FfiObject(handle, 2) {
    constructor() : this(Ffi.insert(stubs.sdk.EngineBuilder()))

    fun f(serverNameOrUrl: String) = apply { engine<stubs.sdk.EngineBuilder>().homeserver = serverNameOrUrl }

    fun d(url: String) = f(url)

    /** Where the client keeps its store ([dataPath]) and its media cache ([cachePath]). */
    fun sessionPaths(dataPath: String, cachePath: String) = apply {
        engine<stubs.sdk.EngineBuilder>().dataDir = java.io.File(dataPath)
        engine<stubs.sdk.EngineBuilder>().cacheDir = java.io.File(cachePath)
    }

    /** The store's passphrase (the stand-in keeps no encrypted store). */
    fun sessionPassphrase(passphrase: String?) = this

    /** Discovery of the server's sliding sync: the stand-in syncs with /sync, so nothing to set. */
    fun i() = this

    /** The store's session delegate, which keeps the session the client restores and refreshes. */
    fun sessionDelegate(delegate: ClientSessionDelegate) = apply { engine<stubs.sdk.EngineBuilder>().sessionDelegate = unnamed.ClientSessionDelegateHandles.lower(delegate) }

    suspend fun b(): Client = withContext(Dispatchers.IO) { Client(Ffi.insert(engine<stubs.sdk.EngineBuilder>().build())) }
}

/** A client of one homeserver and, once logged in or restored, of one session. */
class Client(handle: Long) : FfiObject(handle, 1) {
    private suspend fun <T> io(block: EngineClient.() -> T): T = engine<EngineClient>().let { withContext(Dispatchers.IO) { it.block() } }

    private fun room(id: String) = engine<EngineClient>().room(id)?.let { Room(Ffi.insert(EngineRoom(engine(), id))) }

    fun session(): Session = engine<EngineClient>().session ?: throw unnamed.ClientError(null, "The client is not logged in")

    /** The session with what the app keeps of it. */
    fun a0() = SessionInfo(session(), engine<EngineClient>().ownDisplayName, engine<EngineClient>().loginType)

    fun userId(): String = session().userId

    fun deviceId(): String = session().deviceId

    /** Logs in with a password; a wrong one throws ClientError M_FORBIDDEN. */
    suspend fun login(username: String, password: String, initialDeviceName: String?, deviceId: String?) = io {
        login("m.login.password", mapOf("identifier" to mapOf("type" to "m.id.user", "user" to username), "password" to password, "device_id" to deviceId), initialDeviceName)
        loginType = unnamed.LoginType.Password
    }

    /** Logs in with a JWT the homeserver issued (org.gallarel.login.jwt: the Google sign-in's login token). */
    suspend fun customLoginWithJwt(jwt: String, initialDeviceName: String?, deviceId: String?) = io {
        login("org.gallarel.login.jwt", mapOf("token" to jwt, "device_id" to deviceId), initialDeviceName)
        loginType = unnamed.LoginType.Native
    }

    /** Where the homeserver's login starts: url() is its SSO redirect, back to the app. */
    fun loginDetails() = unnamed.HomeserverLoginDetails(engine<EngineClient>().api.homeserver)

    /** Restores [session]: the client acts for it from now on. */
    suspend fun X(session: Session) = io { restore(session) }

    /** Logs in from the SSO callback URL (its loginToken). */
    suspend fun f0(callbackUrl: String) = io { loginWithCallback(callbackUrl) }

    /** The session a stored-session discovery client finds for its server, if any. */
    suspend fun H(): Any? = io { session }

    suspend fun logout() = io { logout() }

    fun setDelegate(delegate: ClientDelegate): TaskHandle? = TaskHandle(Ffi.insert(engine<EngineClient>().delegate(unnamed.ClientDelegateHandles.lower(delegate))))

    /** Starts what a session runs beside sync (the stand-in has nothing such). */
    fun k() = Unit

    fun encryption() = Encryption(Ffi.insert(engine<EngineClient>()))

    /** The encryption helper the app initializes after login. */
    fun n() = encryption()

    fun g0() = SyncServiceBuilder(Ffi.insert(engine<EngineClient>()))

    fun getRoom(roomId: String): Room? = room(roomId)

    fun B(roomId: String): Room? = room(roomId)

    fun getDmRoom(userId: String): Room? = engine<EngineClient>().dmRoom(userId)?.let(::room)

    /** The rooms the client is in, as the room list's entries. */
    fun j(): List<RoomListKt>? = engine<EngineClient>().rooms().filter { it.membership == "join" }.map { RoomListKt.Filled(it.id) }

    suspend fun joinRoomById(roomId: String): Room = room(io { join(roomId, emptyList()) })!!

    suspend fun joinRoomByIdOrAlias(roomIdOrAlias: String, serverNames: List<String>): Room = room(io { join(roomIdOrAlias, serverNames) })!!

    suspend fun createRoom(params: CreateRoomParameters): String = io { createRoom(params) }

    /** Creates a private room with [name] and [invite] and hands out the room. */
    suspend fun L(name: String, invite: List<String>): Room = room(io { createRoom(CreateRoomParameters(name = name, invite = invite)) })!!

    suspend fun getProfile(userId: String): SdkUserProfile = io { profile(userId) }

    suspend fun searchUsers(searchTerm: String, limit: ULong): SearchUsersResults = io { searchUsers(searchTerm, limit.toLong()) }

    suspend fun setDisplayName(name: String) = io { setDisplayName(name) }

    suspend fun W() = io { whoami() }

    /** The first [limit] members of the room. */
    suspend fun Y(roomId: String, limit: Int) = io { members(roomId, limit) }

    /** The own member of the room. */
    suspend fun z(roomId: String) = io { ownMember(roomId) }

    /** Sends an event of [content]'s "type" with its "content", under [txnId]. */
    suspend fun Z(roomId: String, content: Map<String, Any?>, txnId: String) = io { sendRaw(roomId, content, txnId) }

    /** Sends [content] as a to-device event of [type] to [devices] (user id to device ids), encrypted for each device. */
    suspend fun sendEncryptedToDevice(type: String, devices: Map<String, List<String>>, content: String) = io { sendEncryptedToDevice(type, devices, content) }

    /** The account data of [type], as JSON, if any. */
    suspend fun accountData(type: String): String? = io { accountData(type)?.toString() }

    suspend fun setAccountData(type: String, json: String) = io { setAccountData(type, json) }

    /** The notification client, for the pushes that arrive while [settings]' sync service runs. */
    suspend fun O(settings: unnamed.tn4) = NotificationClient(Ffi.insert(engine<EngineClient>()))

    /** Watches the push rules: [listener] hears of each change. */
    fun S(listener: AccountDataListener) = TaskHandle(Ffi.insert(engine<EngineClient>().watchAccountData("m.push_rules", listener)))

    fun registerNotificationHandler(handler: hz5) {
        engine<EngineClient>().notificationHandlers += unnamed.SyncNotificationListenerHandleMap.lower(handler)
    }

    /** Sets how long media stay cached (null: no limit). */
    fun d0(policy: Timeout) {
        engine<EngineClient>().mediaPolicy = policy
    }

    /** Cleans the media cache as its policy says. */
    suspend fun T() = io { cleanMediaCache() }

    /** The bytes the media cache holds. */
    suspend fun mediaCacheSize(): Number = io { cacheDir.size() }

    /** The user's display name as the client knows it. */
    suspend fun displayName(userId: String): String? = io { profile(userId).displayName }

    /** The sizes of the client's stores: its media cache and its store (state; no event cache or crypto store here). */
    suspend fun F() = io { unnamed.StoreSizes(cacheDir.size(), 0L, 0L, dataDir.size()) }

    suspend fun getMediaContent(source: MediaSource): ByteArray = io { download(source.url()) }

    /** Downloads [source] into a file of [dir], named [filename]. */
    suspend fun v(source: MediaSource, filename: String?, mimeType: String, dir: String) = MediaFileHandle(Ffi.insert(io { downloadToFile(source.url(), filename, dir) }))

    /** Downloads [source]'s thumbnail. */
    suspend fun t(source: MediaSource) = io { download(source.url()) }

    /** A thumbnail of [source] of at most [width] x [height]. */
    suspend fun w(source: MediaSource, width: Int, height: Int): java.io.Serializable = io { download(source.url()) }

    suspend fun f(identifier: unnamed.ad5) = io { deletePusher(identifier) }

    suspend fun e0(identifier: unnamed.ad5, kind: unnamed.cd5, appDisplayName: String, deviceDisplayName: String) =
        io { setPusher(identifier, kind, appDisplayName, deviceDisplayName) }

    companion object {
        /** The media content of [source] (the state machine's form, with its continuation). */
        @JvmStatic
        fun t(client: Client, source: MediaSource, continuation: kotlin.coroutines.Continuation<Any?>): Any? {
            val call: suspend () -> Any? = { client.getMediaContent(source) }
            return call.startCoroutineUninterceptedOrReturn(continuation)
        }
    }
}

/** Waits for the encryption setup tasks (the stand-in runs none: E2EE is not offered). */
class Encryption(handle: Long) : FfiObject(handle, 4) {
    suspend fun waitForE2eeInitializationTasks() = Unit

    suspend fun b() = waitForE2eeInitializationTasks()
}

private fun java.io.File?.size(): Long = this?.walkBottomUp()?.filter { it.isFile }?.sumOf { it.length() } ?: 0L
