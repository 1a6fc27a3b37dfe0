/*
 * Holds one logged-in Matrix account: it wraps the SDK client and sync service, builds the
 * per-session managers, and publishes sync state, the user's own profile and the room list as
 * StateFlows. Construction registers the observers, then launches room-list, profile and
 * notification-handler setup on an IO scope. Room-list changes arrive as batches of diffs through
 * a channel. Each batch is applied to a private list and published as a copy in loadingState. SDK
 * failures go through mapSdkError, while CancellationException is rethrown so coroutine
 * cancellation still propagates. destroy marks the session destroyed under lock, cancels every
 * handle and the scope, and then destroys the sync service and the client.
 */
package unnamed

import android.util.Log
import java.io.File
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import org.gallarel.rustcomponents.sdk.Client
import org.gallarel.rustcomponents.sdk.Room
import org.gallarel.rustcomponents.sdk.RoomListEntriesWithDynamicAdaptersResult
import unnamed.RoomDetails as RoomEntry
import unnamed.fetchRoomSummary as toRoomEntry

class MatrixSession(
    val client: Client,
    val syncService: SyncService,
    val homeserver: String,
    httpEngine: HttpEngine,
    dataDir: File,
    config: ClientConfig,
    val host: SessionHost,
    val events: SessionEvents,
    val settings: SessionSettings,
) : LoadingStateOwner(StateFlowRef(LoadingState(emptyList(), true))), MatrixIdentity {
    /**
     * Filled only by fetchServerVersions after a successful capabilities parse. Null means it was
     * never fetched or the last attempt failed, so the next call tries again.
     */
    @Volatile
    var cachedServerVersion: String? = null

    @Volatile
    var started = false

    /**
     * Holds the entries result created in startRoomList. destroy sets it back to null.
     */
    private var roomListEntries: RoomListEntriesWithDynamicAdaptersResult? = null

    @Volatile
    var syncActive = false

    var roomListReady = false

    var profileLoaded = false

    /**
     * Takes a lambda instead of a token string, so the HttpClient can read the session's current
     * access token whenever it calls the lambda.
     */
    val httpClient = HttpClient(httpEngine, homeserver) { accessToken() }

    override val userId: String = client.userId()
    override val deviceId: String = client.deviceId()

    /**
     * Because of the SupervisorJob, a failing child such as startRoomList does not cancel its
     * siblings or the scope. destroy cancels the whole scope.
     */
    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val roomListService = syncService.roomListService()

    /**
     * A copy-on-write list, so destroy can iterate it while registerHandle adds from another
     * coroutine.
     */
    val handles = CopyOnWriteArrayList<TaskHandle>()

    @Volatile
    private var destroyed = false

    val syncStateMutable = MutableStateFlow(SyncState.Idle)
    val syncState: StateFlow<SyncState> = syncStateMutable.asStateFlow()

    val ownProfileMutable = MutableStateFlow(MatrixUser(userId, null, null))
    val ownProfile: StateFlow<MatrixUser> = ownProfileMutable.asStateFlow()

    /**
     * This is the base class's flow. It starts as LoadingState(emptyList(), true), meaning no
     * rooms and still loading. It is also handed to CallLogService, so that service writes to the
     * same state.
     */
    val loadingStateMutable = stateFlow
    val loadingState: StateFlow<LoadingState> = loadingStateMutable.asStateFlow()

    val initialSyncDoneMutable = MutableStateFlow(false)
    val initialSyncDone: StateFlow<Boolean> = initialSyncDoneMutable.asStateFlow()

    /**
     * Guards destroyed, so that registerHandle's check-and-add cannot interleave with destroy
     * setting the flag.
     */
    val lock = Any()

    val roomDataStore = TimelineStore(client, scope, dataDir, config)
    val contentCache = ChatRoomTimeline(client)
    @JvmField
    val blockList = BlockedUsersManager(client, httpClient, scope, userId)
    /**
     * Receives blockList::isBlocked as a function reference, so each check reads the block list at
     * the moment it is called.
     */
    val callSessionManager =
        CallSessionManager(
            client,
            httpClient,
            contentCache,
            blockList::isBlocked,
            File(dataDir, "call-log.json"),
        )
    val callLogService = CallLogService(client, httpClient, scope, userId, loadingStateMutable)
    @JvmField
    val roomUpdates = RoomUpdates(httpClient, scope, userId)
    /**
     * The profile lambda lets the account data manager trigger fetchOwnProfile without holding the
     * session itself.
     */
    val accountDataManager =
        AccountDataManager(
            client,
            syncService,
            userId,
            dataDir,
            roomDataStore,
            { fetchOwnProfile() },
            blockList::isBlockedAfterLoad,
        )
    val homeserverService = HomeserverService(httpClient, homeserver, userId) { accessToken() }

    /** The session's media files (downloads, the media cache). */
    val fileStore = SessionMediaManager(client, scope, dataDir, config)

    /** The presence of the user (online while the app is in the foreground) and of the users the app shows. */
    @JvmField
    val presence = PresenceManager(httpClient, scope, userId)

    /** The server's lounge room (its service account's public room) and the user's notification level there. */
    @JvmField
    val roomDirectory = LoungeRoomManager(client, httpClient, scope, userId, MutableStateFlow(RoomSnapshot(emptyList())))

    internal val pushHandler = PushHandler(client, syncService, userId, dataDir, fileStore, MatrixSessionSuspendLambda(client), blockList)

    /** Run when the session has ended on the server (after logout): the app lets it go. */
    @Volatile
    var actionRunnable = Runnable {}

    /** Whether sync is wanted: cleared when the app goes to the background or the session ends. */
    @JvmField
    @Volatile
    var active = true

    /** The name the session's wipe and logout give active. */
    var stopping by ::active

    /** Set when the server no longer accepts the session's login. */
    val authLost = MutableStateFlow(false)

    /** Sync is wanted again (the app came to the foreground). */
    fun resume() {
        // active is set before start, so it is already true when sync is launched.
        active = true
        start()
    }

    override suspend fun request(method: String, path: List<String>, query: Map<String, String>, body: String?, timeoutMs: Int) =
        httpClient.request(method, path, query, body, timeoutMs)

    override suspend fun requestOpenIdToken() = homeserverService.requestOpenIdToken()

    override suspend fun fetchFocusUrls() = homeserverService.fetchFocusUrls()

    /**
     * The sync-state observer and the client delegate are stored in handles before anything is
     * launched, so destroy can cancel them. The delegate handle is added only when setDelegate
     * returns non-null.
     */
    init {
        handles.add(syncService.state(SyncStateObserver(this)))
        client.setDelegate(SessionClientDelegate(this))?.let { handles.add(it) }
        try {
            client.k()
        } catch (_: Throwable) {
        }
        // Each setup step runs in its own coroutine. startRoomList keeps looping over updates
        // until its channel is closed or the scope is cancelled, so the profile fetch and the
        // notification registration must not wait behind it.
        scope.launch { startRoomList() }
        scope.launch { fetchOwnProfile() }
        scope.launch { registerNotificationHandler() }
        blockList.start()
        callLogService.start()
        roomUpdates.start()
        presence.start()
    }

    /**
     * Reads the token from client.session() on every call, not from a stored copy.
     */
    private fun accessToken(): String = client.session().accessToken

    /**
     * Only the join's side effect is needed, so the returned room handle is destroyed at once.
     * CancellationException is a subclass of Exception, so it must be caught first or mapSdkError
     * would swallow cancellation.
     */
    suspend fun joinRoom(roomId: String) {
        try {
            client.joinRoomById(roomId).destroy()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw mapSdkError(e, false)
        }
    }

    /**
     * Replays one SDK diff onto the local mirror. Out-of-range indices are tolerated: Insert at
     * index 7 on a list of 3 becomes coerceIn(0, 3) = 3 and appends; Set at index 5 on a list of 3
     * appends; Remove at index 5 does nothing; Pop on an empty list does nothing. Every value
     * passes through fetchRoomInfo, which closes the SDK room.
     */
    suspend fun applyRoomListDiff(
        diff: RoomListEntriesUpdate,
        list: MutableList<RoomEntry>,
    ) {
        when (diff) {
            is RoomListEntriesUpdate.Append -> {
                diff.values.mapTo(list) { fetchRoomInfo(it) }
            }
            is RoomListEntriesUpdate.Clear -> {
                list.clear()
            }
            is RoomListEntriesUpdate.PushFront -> {
                list.add(0, fetchRoomInfo(diff.value))
            }
            is RoomListEntriesUpdate.PushBack -> {
                list.add(fetchRoomInfo(diff.value))
            }
            is RoomListEntriesUpdate.PopFront -> {
                list.removeFirstOrNull()
            }
            is RoomListEntriesUpdate.PopBack -> {
                list.removeLastOrNull()
            }
            is RoomListEntriesUpdate.Insert -> {
                list.add(
                    diff.index.toInt().coerceIn(0, list.size),
                    fetchRoomInfo(diff.value),
                )
            }
            is RoomListEntriesUpdate.Set -> {
                val idx = diff.index.toInt()
                if (idx in list.indices) {
                    list[idx] = fetchRoomInfo(diff.value)
                } else {
                    list.add(fetchRoomInfo(diff.value))
                }
            }
            is RoomListEntriesUpdate.Remove -> {
                diff.index.toInt()
                    .takeIf { it in list.indices }
                    ?.let { list.removeAt(it) }
            }
            is RoomListEntriesUpdate.Truncate -> {
                // Removes from the end until the size equals the length. For example, length 2 on
                // a list of 5 removes three entries, and a length at or above the size removes
                // none.
                while (list.size > diff.length.toInt()) {
                    list.removeAt(list.size - 1)
                }
            }
            is RoomListEntriesUpdate.Reset -> {
                // Clears first, so a Reset replaces the list instead of appending to the old
                // entries.
                list.clear()
                diff.values.mapTo(list) { fetchRoomInfo(it) }
            }
        }
    }

    /**
     * Waits up to ROOM_ECHO_TIMEOUT (30 s) for sync to report the room. A null result, from a
     * timeout or from awaitRoom itself, is only logged, so callers still return the room id.
     */
    suspend fun waitForRoomEcho(roomId: String) {
        val found =
            withTimeoutOrNull(ROOM_ECHO_TIMEOUT) {
                roomUpdates.awaitRoom(
                    roomId,
                )
            }
        if (found == null) {
            Log.w(
                "MatrixSession",
                "room $roomId not echoed by sync in time",
            )
        }
    }

    /**
     * Creates an encrypted, private, non-direct room with shared history and the given invitees,
     * using a trimmed name. Event power levels come from the server's capabilities through
     * fetchServerVersions, which may pass null when they are unknown. The method returns only
     * after waitForRoomEcho finishes.
     */
    suspend fun createGroupRoom(
        name: String,
        invitees: ArrayList<String>,
    ): String {
        try {
            val roomId =
                client.createRoom(
                    CreateRoomParameters(
                        name = name.trim(),
                        isEncrypted = true,
                        isDirect = false,
                        visibility = RoomVisibility.Private,
                        preset = RoomPreset.PRIVATE_CHAT,
                        invite = invitees.toList(),
                        powerLevelContentOverride =
                            PowerLevels(
                                null, null, null, null, null, null, null, null,
                                emptyMap(),
                                RoomCapabilities.eventPowerLevels(fetchServerVersions()),
                            ),
                        historyVisibilityOverride = RoomHistoryVisibility.Shared,
                    ),
                )
            waitForRoomEcho(roomId)
            return roomId
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw mapSdkError(e, false)
        }
    }

    /**
     * A missing room raises GenericRequestError inside the try. The generic catch below then
     * passes it through mapSdkError as well. use closes the room handle after leave.
     */
    suspend fun leaveRoom(roomId: String) {
        try {
            val room =
                client.getRoom(roomId)
                    ?: throw GenericRequestError("room not found", null)
            room.use { it.leave() }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw mapSdkError(e, false)
        }
    }

    /**
     * Returns the cached value when there is one. Otherwise it asks v3/capabilities. A non-2xx
     * status, a parse result of null or any exception other than cancellation gives null. Null is
     * not cached.
     */
    suspend fun fetchServerVersions(): String? {
        cachedServerVersion?.let {
            return it
        }
        val v =
            runCatching {
                val resp = httpClient.request("GET", listOf("v3", "capabilities"))
                if (resp.status in 200..299) {
                    RoomCapabilities.parse(resp.body)
                } else {
                    null
                }
            }.onFailure { if (it is CancellationException) throw it }.getOrNull()
        if (v != null) {
            cachedServerVersion = v
        }
        return v
    }

    /**
     * The flag is set under lock first. A registerHandle racing with teardown then cancels its own
     * handle instead of adding it after the list is cleared. Handles and the scope are cancelled
     * before the sync service and the client are destroyed.
     */
    fun destroy() {
        synchronized(lock) { destroyed = true }
        for (handle in handles) {
            try {
                handle.cancel()
            } catch (_: Throwable) {
            }
        }
        handles.clear()
        roomListEntries = null
        blockList.close()
        scope.cancel()
        accountDataManager.stop()
        syncService.destroy()
        client.destroy()
    }

    /**
     * If the session is already destroyed, the handle is cancelled outside the lock, and errors
     * from that cancellation are ignored.
     */
    private fun registerHandle(handle: TaskHandle) {
        synchronized(lock) {
            if (!destroyed) {
                handles.add(handle)
                return
            }
        }
        try {
            handle.cancel()
        } catch (_: Throwable) {
        }
    }

    /**
     * Builds the all-rooms list and keeps it mirrored into loadingState. If the list cannot be
     * obtained, isLoading is cleared, so the state does not stay loading forever.
     */
    suspend fun startRoomList() {
        val roomList =
            runCatching { roomListService.allRooms() }
                .getOrElse { cause ->
                    Log.e("MatrixSession", "room list unavailable", cause)
                    loadingStateMutable.update { it.copy(isLoading = false) }
                    return
                }

        val loadingStateResult = roomList.loadingState(LoadingStateListener(this))
        registerHandle(loadingStateResult.stateStream)
        // Covers the case where the list is already Loaded when the state stream is registered.
        if (loadingStateResult.state is RoomListLoadingState.Loaded) {
            loadingStateMutable.update { it.copy(isLoading = false) }
        }

        // Batches of list updates are delivered by the listener through this channel.
        val updates = Channel<List<RoomListEntriesUpdate>>(Channel.UNLIMITED)
        // A page size of Int.MAX_VALUE asks for all entries at once. The filter keeps only rooms
        // that are both not left and not spaces.
        val entriesResult =
            roomList.entriesWithDynamicAdapters(Int.MAX_VALUE.toUInt(), EntriesListener(updates))
        roomListEntries = entriesResult
        registerHandle(entriesResult.entriesStream())
        entriesResult.controller().setFilter(
            RoomListEntriesDynamicFilterKind.All(
                listOf(
                    RoomListEntriesDynamicFilterKind.NonLeft,
                    RoomListEntriesDynamicFilterKind.NonSpace,
                ),
            ),
        )

        // Only this coroutine touches the entries list. Each batch is published with toList, so
        // collectors never see a list that is changed later.
        val entries = ArrayList<RoomEntry>()
        for (batch in updates) {
            for (diff in batch) {
                applyRoomListDiff(diff, entries)
            }
            loadingStateMutable.update { it.copy(rooms = entries.toList()) }
        }
    }

    /**
     * Falls back to the room list service when the client has no such room. The subscription and
     * the profile refresh run in the background, so returning the Chat does not wait for them.
     */
    suspend fun fetchRoom(roomId: String): Chat {
        try {
            val room =
                client.getRoom(roomId)
                    ?: roomListService.room(roomId)
            scope.launch { roomListService.subscribeToRooms(listOf(roomId)) }
            scope.launch { fetchOwnProfile() }
            return Chat.create(
                room,
                userId,
                roomDataStore,
                blockList.blockedUsers,
                ChatActions(this, roomId),
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw mapSdkError(e, false)
        }
    }

    /**
     * Loads the logged-in user's profile. Failures are logged and leave the
     * previous value in place.
     */
    suspend fun fetchOwnProfile() {
        runCatching { client.getProfile(userId) }
            .onSuccess { ownProfileMutable.value = it.toMatrixUser() }
            .onFailure { Log.w("MatrixSession", "own profile unavailable: ${it.message}") }
    }

    /**
     * Drops the signed-in user from the results and passes the server's limited flag through
     * unchanged.
     */
    suspend fun searchUsers(
        term: String,
        limit: Int,
    ): SearchResult {
        try {
            val result = client.searchUsers(term.trim(), limit.toULong())
            val mapped =
                result.results
                    .map { it.toMatrixUser() }
                    .filter { it.userId != userId }
            return SearchResult(mapped, result.limited)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw mapSdkError(e, false)
        }
    }

    suspend fun setDisplayName(name: String) {
        try {
            client.setDisplayName(name.trim())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw mapSdkError(e, false)
        }
        // The local profile changes only after the server call succeeds. A name that is blank
        // after trimming becomes null; for example, "  " trims to "" and is stored as null.
        ownProfileMutable.update { it.copy(displayName = name.trim().ifEmpty { null }) }
    }

    /**
     * The parameter userId shadows the session's property, so inside this method userId is the
     * other person. A joined DM is reused. Otherwise a trusted private chat with invited-only
     * history is created.
     */
    suspend fun getOrCreateDirectRoom(userId: String): String {
        try {
            // Reuse an existing DM only if we are still joined to it.
            val existing =
                client.getDmRoom(userId)?.use { room ->
                    room.id().takeIf { room.membership() == Membership.JOINED }
                }
            if (existing != null) return existing
            val roomId =
                client.createRoom(
                    CreateRoomParameters(
                        name = null,
                        isEncrypted = true,
                        isDirect = true,
                        visibility = RoomVisibility.Private,
                        preset = RoomPreset.TRUSTED_PRIVATE_CHAT,
                        invite = listOf(userId),
                        powerLevelContentOverride =
                            PowerLevels(
                                null, null, null, null, null, null, null, null,
                                emptyMap(),
                                RoomCapabilities.eventPowerLevels(fetchServerVersions()),
                            ),
                        historyVisibilityOverride = RoomHistoryVisibility.Invited,
                    ),
                )
            waitForRoomEcho(roomId)
            return roomId
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw mapSdkError(e, false)
        }
    }

    /**
     * started is set before the launch, and the sync service starts asynchronously on the scope.
     */
    fun start() {
        started = true
        scope.launch { syncService.start() }
    }

    /**
     * use closes the SDK room once its summary has been built.
     */
    suspend fun fetchRoomInfo(room: Room): RoomEntry = room.use { it.toRoomEntry(userId) }

    /**
     * ClientError is caught before Exception, so M_NOT_FOUND becomes UserNotFound. Other client
     * errors and all other exceptions go through mapSdkError.
     */
    suspend fun getUserProfile(userId: String): MatrixUser =
        try {
            client.getProfile(userId).toMatrixUser()
        } catch (e: CancellationException) {
            throw e
        } catch (clientError: ClientError) {
            throw if (clientError.code == "M_NOT_FOUND") {
                UserNotFound("user not found", null)
            } else {
                mapSdkError(clientError, false)
            }
        } catch (sdkError: Exception) {
            throw mapSdkError(sdkError, false)
        }

    /**
     * A failure here is only logged. The session works on without the handler.
     */
    suspend fun registerNotificationHandler() {
        runCatching { client.registerNotificationHandler(NotificationHandler(this)) }
            .onFailure { Log.w("MatrixSession", "notification handler not registered: ${it.message}") }
    }

    companion object {
        val SHORT_DELAY = 3.seconds
        /**
         * Uses the same 3-second value as SHORT_DELAY.
         */
        val SHORT_TIMEOUT = SHORT_DELAY
        val ROOM_ECHO_TIMEOUT = 30.seconds

        /** Extracts a displayable room message from a timeline notification, if it carries one. */
        fun notificationMessage(item: NotificationItem): NotificationMessage? {
            // Notifications that are not timeline events, and non-message events, give null.
            val timelineEvent = (item.event as? NotificationEvent.Timeline)?.event ?: return null
            val content =
                ((timelineEvent.eventType() as? TimelineEventType.MessageLike)?.content
                    as? MessageLikeEventContent.RoomMessage)
                    ?: return null
            val messageType = content.messageType
            // Text messages are rendered with the sender's display name. Other types use
            // toMessageBody, and a body that is not a DisplayableMessage gives null.
            val message =
                if (messageType is MessageType.Text) {
                    messageType.content.toDisplayableMessage(SenderNames.displayName(item.senderInfo))
                } else {
                    messageType.toMessageBody() as? DisplayableMessage
                }
                    ?: return null
            return NotificationMessage(message, timelineEvent.senderId())
        }
    }
}
