// Records and enums of the chat library's interface that the app names.
package unnamed

import org.gallarel.rustcomponents.sdk.Room

enum class RoomVisibility { Public, Private }

/** The library's error: a Matrix errcode (M_NOT_FOUND...) when the homeserver gave one. */
class ClientError(@JvmField val code: String?, override val message: String) : SdkException()

typealias ServerErrorException = ClientError

typealias MatrixException = ClientError

val ClientError.errcode get() = code

val ClientError.errorCode get() = code

/** A logged-in session, as the library saves and restores it. */
class Session(
    @JvmField val accessToken: String,
    @JvmField val refreshToken: String?,
    @JvmField val userId: String,
    @JvmField val deviceId: String,
    @JvmField val homeserverUrl: String,
)

/** One change to the room list. */
sealed class RoomListEntriesUpdate {
    class Append(@JvmField val values: List<Room>) : RoomListEntriesUpdate()
    object Clear : RoomListEntriesUpdate()
    class PushFront(@JvmField val value: Room) : RoomListEntriesUpdate()
    class PushBack(@JvmField val value: Room) : RoomListEntriesUpdate()
    object PopFront : RoomListEntriesUpdate()
    object PopBack : RoomListEntriesUpdate()
    class Insert(val index: UInt, @JvmField val value: Room) : RoomListEntriesUpdate()
    class Set(val index: UInt, @JvmField val value: Room) : RoomListEntriesUpdate()
    class Remove(val index: UInt) : RoomListEntriesUpdate()
    class Truncate(val length: UInt) : RoomListEntriesUpdate()
    class Reset(@JvmField val values: List<Room>) : RoomListEntriesUpdate()
}

sealed class RoomListEntriesDynamicFilterKind {
    class All(@JvmField val filters: List<RoomListEntriesDynamicFilterKind>) : RoomListEntriesDynamicFilterKind()
    object NonLeft : RoomListEntriesDynamicFilterKind()
    object NonSpace : RoomListEntriesDynamicFilterKind()
}

sealed class RoomListLoadingState {
    object NotLoaded : RoomListLoadingState()
    class Loaded(val maximumNumberOfRooms: UInt?) : RoomListLoadingStateLoaded()
}

/** A loaded room list, as the loading-state callback tests for it. */
abstract class RoomListLoadingStateLoaded : RoomListLoadingState()

/** The room list's entries listener: hands each batch of updates on to its channel. */
class RoomListEntriesListenerHolder(private val updates: kotlinx.coroutines.channels.SendChannel<List<RoomListEntriesUpdate>>) {
    /** The listener itself, as the callback class reaches it. */
    @JvmField val deferred = this

    fun send(batch: List<RoomListEntriesUpdate>) {
        updates.trySend(batch)
    }
}

typealias EntriesListener = RoomListEntriesListenerHolder

/** The room list's loading state, as the loading-state listener updates it. */
data class LoadingStateValue(val rooms: List<Any?>, val isLoading: Boolean) {
    companion object {
        /** A copy whose fields in [mask] are set to the given or done value: bit 1 rooms, bit 2 isLoading (false). */
        @JvmStatic
        fun `copy$default`(value: LoadingStateValue, rooms: List<Any?>?, mask: Int) =
            value.copy(rooms = if (mask and 1 != 0) rooms.orEmpty() else value.rooms, isLoading = value.isLoading && mask and 2 == 0)
    }
}

/** What holds the room list's loading state (the session); the loading-state listener updates it. */
open class LoadingStateOwner(@JvmField val stateFlow: StateFlowRef<LoadingStateValue>)

/** The room list's loading-state listener: on Loaded it clears isLoading in its owner's state. */
class RoomListLoadingStateListenerHolder(@JvmField val state: LoadingStateOwner)

typealias LoadingStateListener = RoomListLoadingStateListenerHolder

/** The sync service's state, as observers see it. */
enum class SyncServiceState { Idle, Running, Terminated, Error, Offline }

/** Observes the sync service's state (SyncService.state). */
fun interface ny5 {
    fun onUpdate(state: SyncServiceState)
}

enum class MembershipState { BANNED, INVITE, JOIN, KNOCK, LEAVE }

enum class RoomEncryption { ENCRYPTED, NOT_ENCRYPTED, UNKNOWN }

/** A member the room shows for its name and avatar when it has none of its own. */
class RoomHero(@JvmField val userId: String, @JvmField val displayName: String?, @JvmField val avatarUrl: String?)

class RoomMember(
    @JvmField val userId: String,
    @JvmField val displayName: String?,
    @JvmField val avatarUrl: String?,
    @JvmField val membership: Membership? = null,
)

/** A user's membership of a room. */
sealed class Membership {
    object Invited : Membership()
    object Joined : Membership()
    object Left : Membership()
    object Knocked : Membership()
    object Banned : Membership()

    companion object {
        val JOINED get() = Joined
    }
}

typealias JoinedMembership = Membership.Joined

typealias InvitedMembership = Membership.Invited

/** A room's listing in the server's room directory. */
sealed class RoomDirectoryVisibility(@JvmField val value: String)

object VisibilityOn : RoomDirectoryVisibility("public")

object VisibilityOff : RoomDirectoryVisibility("private")

/** A state event type the room's state events are asked for by. */
sealed class StateEventKind(@JvmField val type: String)

object RoomMemberEventType : StateEventKind("m.room.member")

object RoomCreateEventType : StateEventKind("m.room.create")

/**
 * A state event as Room.K gives it, its fields named as RoomWrapper reads them into MemberInfo:
 * the sender (for a member event the member), the display name, [content] (the avatar URL),
 * [avatarUrl] (the membership) and [media] (the power level).
 */
class MemberStateEvent(
    @JvmField val sender: String,
    @JvmField val displayName: String?,
    @JvmField val content: String?,
    @JvmField val avatarUrl: MembershipState?,
    @JvmField val media: PowerLevel?,
)

class PowerLevel(@JvmField val value: Long)


/** A room's info as the library reports it (the app also names it Timeline). */
class ar5(
    @JvmField val id: String,
    @JvmField val displayName: String?,
    @JvmField val avatarUrl: String?,
    @JvmField val topic: String?,
    @JvmField val isDirect: Boolean,
    @JvmField val isSpace: Boolean,
    @JvmField val encryption: RoomEncryption,
    @JvmField val membership: MembershipState,
    val joinedMembersCount: ULong,
    @JvmField val heroes: List<RoomHero>,
    @JvmField val directUserIds: List<String>,
    @JvmField val serviceMemberIds: List<String>,
    @JvmField val inviter: RoomMember?,
    val notificationCount: ULong,
    val highlightCount: ULong,
    @JvmField val isMarkedUnread: Boolean,
)

typealias Timeline = ar5


/** A session with what the app keeps of it beside. */
class SessionInfo(private val session: Session, @JvmField val displayName: String?, @JvmField val loginType: LoginType.SessionLogin) {
    val userId get() = session.userId
    val accessToken get() = session.accessToken
    val deviceId get() = session.deviceId
    val refreshToken get() = session.refreshToken
    val homeserverUrl get() = session.homeserverUrl
    val oidcData: String? get() = null
}

/** How a session logged in (SessionLogin), or which login a server offers (the others). */
sealed class LoginType {
    sealed class SessionLogin : LoginType()
    object Password : SessionLogin()
    object Native : SessionLogin()
    object Unsupported : LoginType()
    object Open : LoginType()
    object Disabled : LoginType()
}

enum class RoomPreset { PRIVATE_CHAT, PUBLIC_CHAT, TRUSTED_PRIVATE_CHAT }

enum class RoomHistoryVisibility { Invited, Joined, Shared, WorldReadable }

/** Power levels for a new room; null leaves the server's default. */
class PowerLevels(
    @JvmField val usersDefault: Int?,
    @JvmField val eventsDefault: Int?,
    @JvmField val stateDefault: Int?,
    @JvmField val ban: Int?,
    @JvmField val kick: Int?,
    @JvmField val redact: Int?,
    @JvmField val invite: Int?,
    @JvmField val notificationsRoom: Int?,
    @JvmField val users: Map<String, Int>,
    @JvmField val events: Map<String, Int>,
)

class CreateRoomParameters(
    @JvmField val name: String? = null,
    @JvmField val topic: String? = null,
    @JvmField val isEncrypted: Boolean = false,
    @JvmField val isDirect: Boolean = false,
    @JvmField val visibility: RoomVisibility = RoomVisibility.Private,
    @JvmField val preset: RoomPreset = RoomPreset.PRIVATE_CHAT,
    @JvmField val invite: List<String>? = null,
    @JvmField val powerLevelContentOverride: PowerLevels? = null,
    @JvmField val historyVisibilityOverride: RoomHistoryVisibility? = null,
)

/** An entry of the room list: a room, or a place not filled yet. */
sealed class RoomListKt {
    class Filled(@JvmField val roomId: String) : RoomListKt()
    object Empty : RoomListKt()
}

/** A user's profile, as the library gives it (the app's UserProfile is its own). */
class ProfileRecord(@JvmField val userId: String, @JvmField val displayName: String?, @JvmField val avatarUrl: String?)

typealias SdkUserProfile = ProfileRecord

class SearchUsersResults(@JvmField val results: List<ProfileRecord>, @JvmField val limited: Boolean)

class WhoAmI(@JvmField val userId: String, @JvmField val deviceId: String?, @JvmField val isGuest: Boolean, @JvmField val avatarUrl: String?)

class RoomMembersResult(@JvmField val loadedMembers: List<RoomMember>)

class SentEvent(@JvmField val eventId: String)

/** How long media stay cached: the largest cache size and the longest unused time; null, no limit. */
class Timeout(@JvmField val maxCacheSize: java.time.Duration?, @JvmField val lastAccessExpiry: java.time.Duration?)

class StoreSizes(@JvmField val mediaStoreSize: Long?, @JvmField val eventCacheSize: Long?, @JvmField val cryptoStoreSize: Long?, @JvmField val stateStoreSize: Long?)

/** Hears of changes to an account data event. */
fun interface AccountDataListener {
    fun onChange(eventType: String)
}

/** Hears of the client's authentication failures and background task failures. */
interface ClientDelegate {
    fun didReceiveAuthError(isSoftLogout: Boolean)

    fun onBackgroundTaskErrorReport(taskName: String, error: String)
}

/** Keeps the client's session: the library asks it for the stored one and hands it refreshed ones. */
interface ClientSessionDelegate {
    fun retrieveSession(userId: String): Session

    fun saveSession(session: Session)
}

/** Hears of the notifications sync brings (Client.registerNotificationHandler). */
fun interface hz5 {
    fun onNotification(notification: kn4, roomId: String)
}

/** How the notification client reaches the server: through the app's sync service. */
class tn4(@JvmField val syncService: SyncService)

/** A pusher's identifiers. */
class ad5(@JvmField val pushkey: String, @JvmField val appId: String)

/** An HTTP pusher's kind, with its data. */
class cd5(@JvmField val data: ms2)

class ms2(@JvmField val url: String, @JvmField val format: sc5?, @JvmField val defaultPayload: String?)

enum class sc5 { EVENT_ID_ONLY }

class ToDeviceEncryptionInfo(@JvmField val senderKey: String, @JvmField val senderDevice: String?)

/** A to-device message as the library hands it to the listener. */
class ToDeviceMessageRecord(@JvmField val eventType: String, @JvmField val sender: String, @JvmField val content: String, @JvmField val encryptionInfo: ToDeviceEncryptionInfo?)

/** A to-device message as the app receives it. */
class ToDeviceMessage(
    @JvmField val eventType: String,
    @JvmField val sender: String,
    @JvmField val content: String,
    @JvmField val senderKey: String?,
    @JvmField val senderDevice: String?,
)

/** Where a to-device listener delivers the messages. */
fun interface ToDeviceReceiver {
    fun deliver(message: ToDeviceMessage)
}

/** The to-device message listener (ToDeviceForwarder): hands each message to [target]. */
class nw5(@JvmField val target: ToDeviceReceiver) {
    /** AsyncCallLambda kind 6 hands its callback flow's scope, which is always there. */
    constructor(scope: CallbackProducerScope?) : this(ToDeviceReceiver { scope!!.trySend(it) })
}

typealias ToDeviceForwarder = nw5

typealias ToDeviceListenerConverter = ToDeviceMessageListenerHandleMap

class RawX509Signature(@JvmField val bytes: ByteArray)

class ValidityResult(@JvmField val notAfter: Long)

/** Signs with a raw X.509 key (the app registers none). */
interface dg5 {
    fun sign(tbs: ByteArray): RawX509Signature

    fun validityNotAfter(): ValidityResult
}

/** Verifies raw X.509 signatures (the app registers none). */
interface eg5 {
    fun verify(tbs: ByteArray, signature: ByteArray): Boolean
}

/** A room info listener as the callback reaches it: [tag] 0, a deferred completed once; else a chat timeline to update. */
class RoomInfoEventProxy(@JvmField val tag: Int, @JvmField val value: Any)

/** How to log in to a homeserver: url() is its SSO redirect back to the app (ms.ct.kilogram://sso). */
class HomeserverLoginDetails(private val homeserver: String) {
    fun url() = homeserver.trimEnd('/') + "/_matrix/client/v3/login/sso/redirect?redirectUrl=" + java.net.URLEncoder.encode("ms.ct.kilogram://sso", Charsets.UTF_8)
}

/** The room state events listener: the producer its member lists go to. */
class RoomStateEventsListenerHolder(@JvmField val deferred: ChannelBackedDeferred)

/** Where a call decline listener delivers who declined. */
fun interface CallDeclineReceiver {
    fun declined(userId: String)
}

/** The call decline listener (CallDeclineForwarder): hands each decline to [target]. */
class CallDeclineForwarder(@JvmField val target: CallDeclineReceiver) {
    /** AsyncCallLambda kind 5 hands its callback flow's scope, which is always there. */
    constructor(scope: CallbackProducerScope?) : this(CallDeclineReceiver { scope!!.trySend(it) })
}

/** The call decline listeners handed to the library, by handle. */
object CallDeclineListenerConverter : org.gallarel.rustcomponents.sdk.c0()

/** What the app tells of an image it sends. */
class ImageInfo(
    val height: ULong?,
    val width: ULong?,
    val mimetype: String?,
    val size: ULong?,
    val thumbnailInfo: ThumbnailInfo?,
    val thumbnailSource: MediaSource?,
    val blurhash: String?,
    val isAnimated: Boolean?,
)

/** What the app tells of an audio file it sends. */
class AudioInfo(val duration: java.time.Duration?, val size: ULong?, val mimetype: String?)

/** What the app tells of a file it sends. */
class FileInfo(val mimetype: String?, val size: ULong?, val thumbnailInfo: ThumbnailInfo?, val thumbnailSource: MediaSource?)
