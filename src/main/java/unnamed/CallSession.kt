/*
 * Runs one call in a room from setup to teardown. It keeps the call's CallState in stateFlow,
 * which is exposed read-only as state, and moves the connection phase through setConnectionState,
 * which reports each change to sessionListener. connect starts watching membership and then runs
 * join. join gets SFU credentials, publishes a membership through DelayedLeaveSession, builds the
 * CallMediaManager and, for encrypted calls, a CallMediaKeyManager, and then rings. Member lists
 * from callMembers pass through onMembersChanged into applyMembers, which diffs them, shares or
 * rotates keys, and then syncForeignSfus connects or drops rooms on other members' SFUs.
 * publishState rebuilds the published participants from the media rooms, and leave tears
 * everything down into the final RouteEnded phase.
 */
package unnamed

import android.content.Context
import android.os.SystemClock
import android.util.Log
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.URI
import java.util.Locale

/**
 * The constructor arguments seed the first CallState. callInfo stays mutable because join and the
 * background load in startMembershipTasks both replace it.
 */
class CallSession(
    val roomId: String,
    val callId: String,
    val direction: CallDirection,
    var callInfo: RoomCallInfo?,
    title: String,
    subtitle: String?,
    initialFocus: FocusRef?,
    val context: Context,
    val identity: MatrixIdentity,
    val matrixClient: MatrixClient,
    isVideoCall: Boolean,
    isE2e: Boolean,
    val focusConfig: CallFocusConfig?,
    val scope: CoroutineScope,
    val e2eeProvider: () -> Boolean,
    val sessionListener: SessionListener,
    val memberPicksUp: ActiveCallMemory,
    members: List<String>? = null,
    microphoneEnabled: Boolean = true,
    description: String? = null,
) {

    /**
     * Collects the room's call-member flow. Once it is non-null, startMembershipTasks does
     * nothing, so the collector runs only once.
     */
    var membersJob: Job? = null
    /**
     * Calls publishState on every media update. join replaces it and leave cancels it.
     */
    var mediaEventsJob: Job? = null
    /**
     * Holds a pending leave(CallerLeft) for a direct call that has emptied. It is cancelled as
     * soon as any remote member is active again.
     */
    var emptyCallJob: Job? = null
    var sfuClient: CallMediaManager? = null
    /**
     * Publishes our call membership. Its membershipEventId must exist before either ring method
     * sends anything.
     */
    var mediaTransport: DelayedLeaveSession? = null
    var e2e: CallMediaKeyManager? = null
    var focusUrl: String? = null
    /**
     * join sets this only after media and keys are ready. Until then onMembersChanged ignores
     * updates once the call is past NoRoute, and leave clears it again.
     */
    var sfuConnected = false
    var started = false
    /**
     * Becomes true once any remote member has been seen active. It ends the RouteRinging phase in
     * publishState and stops the ring-expiry leave in sendRing.
     */
    var ringedRemote = false
    /**
     * For an unanswered incoming call, this records that the caller was seen active. A later list
     * without the caller then counts as the caller leaving.
     */
    var callerSeen = false

    /** The system's control of this call once Telecom has registered it. */
    @JvmField @Volatile var activeControl: android.telecom.CallControl? = null

    // Users to ring as a group once the call is joined.
    val pendingMembers: List<String>? = members

    /**
     * isDirect is true when callInfo says so, when a peer or initial focus exists, or, if callInfo
     * is null, when the call is incoming. For example, an outgoing call with no callInfo and no
     * initialFocus starts as not direct. An incoming call starts at NoRoute while it waits for an
     * answer.
     */
    val stateFlow: MutableStateFlow<CallState> = MutableStateFlow(
        CallState(
            roomId = roomId,
            callId = callId,
            direction = direction,
            title = title,
            subtitle = subtitle,
            isDirect = (callInfo?.isDirect ?: (direction == CallDirection.Incoming)) ||
                callInfo?.peer != null || initialFocus != null,
            peer = initialFocus,
            connectionState = if (direction == CallDirection.Incoming) NoRoute else RouteConnecting,
            connectedSinceMs = null,
            microphoneEnabled = microphoneEnabled,
            camera = isE2e,
            frontCamera = true,
            isVideo = isVideoCall,
            members = emptyList(),
            mainVideo = null,
            audioDevices = AudioDevices(emptyList(), null),
            description = description,
        ),
    )
    val state: StateFlow<CallState> = stateFlow.asStateFlow()

    /**
     * The "userId:deviceId" form matches member ids, so our own membership can be filtered out of
     * member lists.
     */
    val localMemberId = "${identity.userId}:${identity.deviceId}"

    /**
     * members holds the active remote members after filtering. lastCallMembers keeps the raw list,
     * so join can fall back to it when a fetch fails.
     */
    var members: List<MemberInfo> = emptyList()
    var lastCallMembers: List<MemberInfo> = emptyList()

    /**
     * Holds the foci with a connection attempt in flight. connectForeignSfu removes each one when
     * its attempt finishes, so a later sync can retry it.
     */
    val pendingForeignSfus = LinkedHashSet<String>()
    val profiles = LinkedHashMap<String, PublicMediaProfile>()
    /**
     * Marks users whose profile fetch has started, so each user is fetched at most once, even when
     * the fetch returns null.
     */
    val profileRequested = LinkedHashSet<String>()
    /**
     * Holds background jobs; leave cancels them all and clears the list.
     */
    val scopeJobs = ArrayList<Job>()
    /**
     * Keeps key events that arrive before the key manager exists. join replays them into the
     * manager and then clears the list.
     */
    val pendingKeys = ArrayList<EncryptionKeyEvent>()
    val lastSeenTimes = LinkedHashMap<String, Long>()
    val joinedMembers = LinkedHashSet<String>()

    /**
     * Seeding profiles from the known participants spares publishState a fetch for each of them.
     */
    init {
        val info = callInfo
        if (info != null) {
            for (m in info.participants) {
                profiles[m.userId] = m
            }
        }
    }

    /**
     * Members are diffed by userId, not by memberId. So when a user swaps one device for another,
     * that user is neither joined nor left, although members still changes to the new entries.
     */
    suspend fun applyMembers(list: List<MemberInfo>) {
        mediaTransport?.updateMembers(list)
        // Only memberships that are active at the current time count, and our own membership is
        // dropped.
        val active = activeMembers(System.currentTimeMillis(), list).filter { it.memberId != localMemberId }
        val previous = members
        val previousUserIds = HashSet<String>()
        for (member in previous) {
            previousUserIds.add(member.userId)
        }
        val activeUserIds = HashSet<String>()
        for (member in active) {
            activeUserIds.add(member.userId)
        }
        val diff = MemberDiff(
            active.filter { it.userId !in previousUserIds },
            previous.filter { it.userId !in activeUserIds },
        )
        members = active
        if (diff.joined.isNotEmpty() || diff.left.isNotEmpty()) {
            Log.i(
                "KgCallSession",
                "members: +${diff.joined.map { it.memberId }} -${diff.left.map { it.memberId }}",
            )
            val keys = e2e
            if (keys != null && keys.started) {
                val ownId = keys.ownMemberId
                val added = diff.joined.filter { it.memberId != ownId }
                val removed = diff.left.filter { it.memberId != ownId }
                if (added.isNotEmpty() || removed.isNotEmpty()) {
                    for (member in removed) {
                        // An entry is removed only if it still belongs to the same user, so a
                        // memberId that has been reused is kept.
                        if (keys.members[member.memberId]?.userId == member.userId) {
                            keys.members.remove(member.memberId)
                        }
                    }
                    for (member in added) {
                        keys.members[member.memberId] = member
                    }
                    keys.refresh()
                    // Worked example: a join 2000 ms after the last rotation with no leaves sends
                    // the current key to the new members only. A join 12000 ms after, or any
                    // leave, rotates the key for everyone.
                    val sinceRotation = keys.clock() - keys.lastRotationMs
                    // Joins shortly after a rotation reuse the current key; any leave forces a new one.
                    val mode = if (removed.isEmpty() && sinceRotation < 10000L) {
                        KeyShareMode.ShareCurrent
                    } else {
                        KeyShareMode.Rotate
                    }
                    when (mode) {
                        KeyShareMode.ShareCurrent -> keys.shareKey(keys.key, keys.keyIndex, added)
                        KeyShareMode.Rotate -> keys.rotateKey()
                    }
                }
            }
            val now = System.currentTimeMillis()
            for (member in diff.left) {
                // Records when each departing user was last seen.
                lastSeenTimes[member.userId] = now
            }
        }
        // Any active remote member cancels the empty-call timer and counts as an answer. It is
        // published at once so the phase can leave RouteRinging.
        if (active.isNotEmpty()) {
            emptyCallJob?.cancel()
            emptyCallJob = null
            if (!ringedRemote) {
                ringedRemote = true
                publishState()
            }
        } else if (stateFlow.value.isDirect && ringedRemote && emptyCallJob == null) {
            val job = scope.launch { leave(CallerLeft) }
            scopeJobs.add(job)
            emptyCallJob = job
        }
        publishState()
    }

    /**
     * Runs at most once and never after the call has ended. An outgoing direct call shows
     * RouteRinging; every other case shows RouteConnecting.
     */
    suspend fun connect() {
        if (started || getConnectionState() is RouteEnded) return
        started = true
        setConnectionState(
            if (direction == CallDirection.Outgoing && stateFlow.value.isDirect) {
                RouteRinging
            } else {
                RouteConnecting
            },
        )
        // Membership watching starts before join, so list updates keep arriving while join waits
        // on the network.
        startMembershipTasks()
        try {
            join()
        } catch (e: CancellationException) {
            leave(Cancelled)
            throw e
        } catch (e: Exception) {
            Log.w("KgCallSession", "joining failed: ${e.javaClass.simpleName}: ${e.message}")
            // Errors map as follows: CallJoinException keeps its own kind and LimitExceededError
            // becomes Forbidden. SfuAuthException and SfuHttpException become SfuUnavailable, and
            // every other exception becomes Network.
            val errorKind: ErrorKind = when {
                e is CallJoinException -> e.kind
                e is LimitExceededError -> ErrorKind.Forbidden
                e is NetworkException || (e !is SfuAuthException && e !is SfuHttpException) -> ErrorKind.Network
                else -> ErrorKind.SfuUnavailable
            }
            leave(Failed(errorKind))
        }
    }

    /**
     * Failures are only logged, so one unreachable foreign focus does not end the call. If the
     * call ended while the token was being fetched, no connection is made.
     */
    suspend fun connectForeignSfu(focusServiceUrl: String) {
        try {
            val credentials = SfuAuth(identity).requestToken(focusServiceUrl, callId, 5)
            if (getConnectionState() !is RouteEnded) {
                sfuClient?.connectForeign(focusServiceUrl, credentials.url, credentials.token)
            }
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            Log.w("KgCallSession", "foreign SFU failed: ${ex.javaClass.simpleName}")
        } finally {
            // Runs on success, failure and cancellation alike, so the focus can be retried on the
            // next sync.
            pendingForeignSfus.remove(focusServiceUrl)
        }
    }

    /**
     * Only an incoming call that is still unanswered, with a known focusConfig, can be declined.
     * The session ends locally first. The decline event is then sent under NonCancellable, so it
     * still goes out if the caller's coroutine is cancelled.
     */
    suspend fun decline() {
        val caller = focusConfig
        if (caller == null || getConnectionState() != NoRoute) return
        leave(Declined)
        withContext(NonCancellable) {
            matrixClient.sendDecline(roomId, caller.eventId)
        }
    }

    /**
     * Runs once. RouteEnded is set first, so other methods that check it stop at their next check,
     * and setConnectionState ignores every later phase.
     */
    suspend fun leave(reason: LeaveReason) {
        if (getConnectionState() is RouteEnded) return
        setConnectionState(RouteEnded(reason))
        stateFlow.update { it.copy(members = emptyList(), mainVideo = null) }
        for (job in scopeJobs) {
            job.cancel()
        }
        scopeJobs.clear()
        membersJob?.cancel()
        membersJob = null
        sfuConnected = false
        withContext(NonCancellable) {
            // NonCancellable lets the membership leave finish even when leave runs inside a
            // cancelled coroutine.
            mediaTransport?.leave()
        }
        val keys = e2e
        if (keys != null) {
            keys.rotationJob?.cancel()
            keys.rotationJob = null
            keys.receivedKeys.clear()
            keys.members.clear()
            // The key bytes are zeroed before the array is dropped.
            keys.key.fill(0)
            keys.key = ByteArray(0)
            keys.started = false
        }
        e2e = null
        mediaEventsJob?.cancel()
        mediaEventsJob = null
        val media = sfuClient
        if (media != null) {
            val localRoom = media.room
            // The rooms are gathered before the fields are cleared. The state is then marked
            // Disconnected and each room is disconnected, and one MediaChanged tells collectors
            // about the change.
            val rooms = (if (localRoom != null) listOf(localRoom) else emptyList()) + media.foreignRooms.values
            media.room = null
            media.state = MediaConnectionState.Disconnected
            media.foreignRooms.clear()
            for (room in rooms) {
                media.disconnect(room)
            }
            media.updates.tryEmit(MediaChanged)
        }
        sfuClient = null
        stateFlow.update { it.copy(members = emptyList(), mainVideo = null) }
    }

    /**
     * Falls back to the peer's user id when there are no participants, and returns an empty list
     * when there is no peer either.
     */
    fun getMemberUserIds(): List<String> {
        val active = callInfo?.participants?.map { part -> part.userId } ?: emptyList()
        if (active.isEmpty()) {
            val peerId = callInfo?.peer?.userId
            if (peerId != null) {
                return listOf(peerId)
            }
            return emptyList()
        }
        return active
    }

    fun getConnectionState(): CallPhase = stateFlow.value.connectionState

    /**
     * Every RouteEnded check after a suspension handles a leave that ran while join was waiting.
     */
    suspend fun join() {
        if (callInfo == null) {
            callInfo = matrixClient.fetchCallInfo()
        }
        val info = callInfo
        if (info != null && !info.canJoin) {
            throw CallJoinException(ErrorKind.Forbidden)
        }
        // An unknown room is treated as encrypted.
        val encrypted = info?.isEncrypted ?: true
        val previous = lastCallMembers
        // A failed fetch keeps the previous list, but a cancellation is rethrown.
        lastCallMembers = runCatching { matrixClient.fetchCallMembers() }.getOrElse { if (it is CancellationException) throw it; previous }
        val others = activeMembers(System.currentTimeMillis(), lastCallMembers)
            .filter { it.memberId != localMemberId }
        // alone is taken before joining. It decides whether an outgoing call rings, so joining a
        // call that already has members does not ring anyone.
        val alone = others.isEmpty()
        val foci = identity.fetchFocusUrls() ?: throw CallJoinException(ErrorKind.NoCallServer)
        // Only https foci with a host are accepted.
        val focus = foci.map { FocusUrls.normalize(it) }.firstOrNull { url ->
            val uri = runCatching { URI(url) }.getOrNull()
            val host = uri?.host?.takeIf { it.isNotEmpty() }
            // The setting kilogram.plainFocus names one plain-http focus to accept too (the homeserver stand-in's).
            host != null && (uri.scheme?.lowercase(Locale.ROOT) == "https" || url == System.getProperty("kilogram.plainFocus"))
        } ?: throw CallJoinException(ErrorKind.NoCallServer)
        focusUrl = focus
        val credentials = SfuAuth(identity).requestToken(focus, callId, 3)
        if (getConnectionState() is RouteEnded) return
        val callType = if (stateFlow.value.isVideo) CallType.Video else CallType.Audio
        val transport = DelayedLeaveSession(
            MembershipConfig(identity.userId, identity.deviceId, callId, focus, callType, null, KgCallMembership.MEMBERSHIP_EXPIRES_MS),
            matrixClient,
            SfuAuth(identity),
            scope,
        )
        mediaTransport = transport
        transport.join()
        // The membership is already published, so a leave during transport.join must still
        // withdraw it here.
        if (getConnectionState() is RouteEnded) {
            withContext(NonCancellable) {
                transport.leave()
            }
            return
        }
        val media = CallMediaManager(context, encrypted, e2eeProvider(), stateFlow.value.isVideo, scope)
        sfuClient = media
        mediaEventsJob?.cancel()
        // The collector calls publishState on each media update.
        mediaEventsJob = scope.launch {
            media.updates.collect { publishState() }
        }
        members = others
        if (encrypted) {
            // The key manager installs keys through media::setKey. It starts with the remote
            // members known so far and then handles the buffered key events.
            val keys = CallMediaKeyManager(callId, identity, scope, media::setKey)
            e2e = keys
            keys.start(others)
            for (event in pendingKeys) {
                keys.onKeyEvent(event)
            }
            pendingKeys.clear()
        }
        sfuConnected = true
        // Remote members who are already present count as an answer before the media connection
        // comes up.
        if (others.isNotEmpty() && !ringedRemote) {
            ringedRemote = true
            publishState()
        }
        media.connect(
            credentials.url,
            credentials.token,
            stateFlow.value.camera,
            stateFlow.value.microphoneEnabled,
        )
        if (getConnectionState() is RouteEnded) return
        // Applies the latest raw list, so members who changed while media was connecting are
        // diffed in, and then foreign SFUs are synced.
        applyMembers(lastCallMembers)
        syncForeignSfus()
        // Named invitees get a group ring. Otherwise, only an outgoing call that found nobody
        // present rings.
        val invitees = pendingMembers
        if (invitees != null && invitees.isNotEmpty()) {
            sendGroupRing(invitees)
        } else if (alone && direction == CallDirection.Outgoing) {
            sendRing()
        }
        publishState()
    }

    /**
     * Distinct user ids of the active members, with our own user id removed.
     */
    fun otherUserIds(): Set<String> {
        val userIds = LinkedHashSet<String>()
        for (member in members) {
            userIds.add(member.userId)
        }
        return userIds - identity.userId
    }

    /**
     * The other user is taken from the peer, then from focusConfig's userId, and, for a direct
     * call only, from the first member id. A memberCount of zero or less becomes null.
     */
    fun buildSnapshot(): CallSnapshot {
        val s = stateFlow.value
        val peerId = s.peer?.userId
        val otherUserId = peerId
            ?: focusConfig?.userId
            ?: if (s.isDirect) getMemberUserIds().firstOrNull() else null
        val memberCount = callInfo?.memberCount?.takeIf { it > 0 }
        return CallSnapshot(
            roomId, callId, direction, focusConfig?.eventId, otherUserId,
            s.title, s.subtitle, s.isDirect, peerId != null, s.isVideo, memberCount,
        )
    }

    /**
     * The raw list is always kept, so join can use it.
     */
    suspend fun onMembersChanged(members: List<MemberInfo>) {
        lastCallMembers = members
        val active = activeMembers(System.currentTimeMillis(), members)
        val current = getConnectionState()
        // While the call is still unanswered, the list only decides whether this session should
        // end.
        if (current == NoRoute) {
            // Another device of ours picked up the call.
            if (active.any { it.userId == identity.userId }) {
                leave(AnsweredElsewhere)
                return
            }
            // Worked sequence: the caller is active in the first list, so callerSeen becomes true.
            // The caller is absent from the next list, so the call ends with CallerLeft. If the
            // caller was never seen, an absence changes nothing.
            val caller = focusConfig ?: return
            if (active.any { it.userId == caller.userId }) {
                callerSeen = true
                return
            }
            if (!callerSeen) return
            leave(CallerLeft)
            return
        }
        // After the call ends, or before join has set up media, updates only refresh
        // lastCallMembers.
        if (current is RouteEnded || !sfuConnected) return
        applyMembers(members)
        syncForeignSfus()
    }

    /**
     * Rebuilds the published participants from the local room and every foreign room. The entries
     * are then matched to members by memberId.
     */
    fun publishState() {
        if (getConnectionState() is RouteEnded) return
        val media = sfuClient
        val snapshot = if (media != null) {
            val participants = LinkedHashMap<String, ParticipantMedia>()
            val localRoom = media.room
            val rooms = (if (localRoom != null) listOf(localRoom) else emptyList()) + media.foreignRooms.values
            for (room in rooms) {
                for (participant in room.i().values) {
                    val participantId = participant.d() ?: continue
                    val screenPublication = participant.e(ca7.SCREEN_SHARE)
                    val screen = if (screenPublication != null && !screenPublication.a()) {
                        screenPublication.b() as? do7
                    } else {
                        null
                    }
                    val cameraPublication = participant.e(ca7.CAMERA)
                    val camera = if (cameraPublication != null && !cameraPublication.a()) {
                        cameraPublication.b() as? do7
                    } else {
                        null
                    }
                    val micPublication = participant.e(ca7.MICROPHONE)
                    val micOn = micPublication != null && !micPublication.a()
                    val speaking = participant.i0.d(kx4.w0[4]) as Boolean
                    // A screen share takes precedence over the camera.
                    val video = screen ?: camera
                    val videoSource = if (video != null) VideoSource(video, room, false) else null
                    // A key label is given only when the media manager has a key provider.
                    val keyLabel = if (media.keyProvider != null) media.participantKeys[participantId] else null
                    participants[participantId] = ParticipantMedia(micOn, speaking, videoSource, screen != null, keyLabel)
                }
            }
            val localTrack = media.room?.C0?.e(ca7.CAMERA)?.b() as? or3
            val room = media.room
            val connection = media.state
            var localVideo: VideoSource? = null
            if (localTrack != null && room != null) {
                val publication = room.C0?.e(ca7.CAMERA)
                if (publication != null && !publication.a()) {
                    localVideo = VideoSource(localTrack, room, true)
                }
            }
            val position = localTrack?.j()?.c
            // A track with no known position counts as a front camera.
            val frontCamera = position != fi0.BACK
            val switcher = media.audioSwitch
            // When there is no audio switcher, audio is null, and the update below keeps the
            // earlier device list.
            val audio = if (switcher != null) {
                val handler = switcher.l
                val available = if (handler != null) handler.i.toList() else emptyList()
                val selected = handler?.h
                AudioDevices(
                    available.map { CallMediaManager.toAudioDevice(it) },
                    if (selected != null) CallMediaManager.toAudioDevice(selected) else null,
                )
            } else {
                null
            }
            MediaSnapshot(connection, participants, localVideo, frontCamera, audio)
        } else {
            MediaSnapshot(MediaConnectionState.Idle, emptyMap(), null, true, null)
        }
        // A member with no media entry is shown muted, silent and without video, with the last
        // flag set to false.
        val callMembers = members.map { member ->
            val participant = snapshot.participants[member.memberId]
            val userId = member.userId
            Participant(
                member.memberId,
                userId,
                profiles[userId],
                participant?.micOn ?: false,
                participant?.speaking ?: false,
                participant?.video,
                participant?.screenSharing ?: false,
                participant != null,
                member.joinedTs,
            )
        }
        stateFlow.update {
            it.copy(
                frontCamera = snapshot.frontCamera,
                members = callMembers,
                mainVideo = snapshot.mainVideo,
                audioDevices = snapshot.audioDevices ?: it.audioDevices,
            )
        }
        for (member in members) {
            val pid = member.userId
            // A profile is fetched only for users with no profile and no earlier request. Each
            // fetch calls publishState again so the new profile appears.
            if (!profiles.containsKey(pid) && profileRequested.add(pid)) {
                scopeJobs.add(
                    scope.launch {
                        val profile = matrixClient.fetchProfile(pid)
                        if (profile != null) {
                            profiles[pid] = profile
                        }
                        publishState()
                    },
                )
            }
        }
        // The phase is left alone while the call is unanswered.
        if (getConnectionState() != NoRoute) {
            // An outgoing direct call stays in RouteRinging until a remote member shows up.
            if (direction == CallDirection.Outgoing && stateFlow.value.isDirect && !ringedRemote) {
                setConnectionState(RouteRinging)
                return
            }
            // Media state ordinal 2 maps to RouteConnected and ordinal 3 to RouteReconnecting. Any
            // other ordinal moves the phase to RouteConnecting, unless the call is already
            // connected.
            when (snapshot.state.ordinal) {
                2 -> {
                    setConnectionState(RouteConnected)
                    return
                }
                3 -> {
                    setConnectionState(RouteReconnecting)
                    return
                }
            }
            if (getConnectionState() != RouteConnected) {
                setConnectionState(RouteConnecting)
            }
        }
    }

    /**
     * Keeps the current callInfo when the fetch returns null.
     */
    suspend fun loadCallInfo(): RoomCallInfo? = matrixClient.fetchCallInfo() ?: callInfo

    /**
     * Nothing is sent until our membership event exists. The recipients leave out our own user id
     * and duplicates. For example, 3 users get a Ring addressed to them, while 20 users, or none,
     * get a Notification with no list.
     */
    suspend fun sendGroupRing(memberIds: List<String>) {
        val transport = this.mediaTransport ?: return
        val membershipId = transport.membershipEventId ?: return
        val recipients = memberIds.filter { it != identity.userId }
        // The call type here follows the camera setting, not isVideo.
        val callType = if (stateFlow.value.camera) CallType.Video else CallType.Audio
        val now = System.currentTimeMillis()
        val distinctRecipients = recipients.distinct()
        val ring = distinctRecipients.isNotEmpty() && distinctRecipients.size <= 16
        val content = buildRtcNotification(
            if (ring) RingType.Ring else RingType.Notification,
            if (ring) distinctRecipients else emptyList(),
            callType,
            membershipId,
            now,
        )
        runCatching {
            matrixClient.sendEvent("org.gallarel.msc4075.rtc.notification", content)
        }.onSuccess {
            Log.i("KgCallSession", "group ring sent (${memberIds.size} named)")
        }.onFailure { e ->
            if (e is CancellationException) throw e
            Log.w("KgCallSession", "group ring failed: ${e.javaClass.simpleName}")
        }
    }

    /**
     * A direct call rings its member ids and then watches two things: the ring expiring with
     * nobody answering ends the call with CallerLeft, and a decline from any of those members ends
     * it with Declined.
     */
    suspend fun sendRing() {
        val transport = this.mediaTransport ?: return
        val membershipId = transport.membershipEventId ?: return
        val isDirect = stateFlow.value.isDirect
        if (isDirect) {
            val content = buildRtcNotification(
                RingType.Ring,
                getMemberUserIds(),
                if (stateFlow.value.isVideo) CallType.Video else CallType.Audio,
                membershipId,
                System.currentTimeMillis(),
            )
            try {
                val eventId = matrixClient.sendEvent("org.gallarel.msc4075.rtc.notification", content)
                scopeJobs.add(
                    scope.launch {
                        matrixClient.awaitRingExpiry(roomId)
                        if (!ringedRemote) {
                            leave(CallerLeft)
                        }
                    },
                )
                val currentMembers = getMemberUserIds()
                scopeJobs.add(
                    scope.launch {
                        if (matrixClient.awaitDecline(roomId, eventId, currentMembers)) {
                            leave(Declined)
                        }
                    },
                )
            } catch (ex: CancellationException) {
                throw ex
            } catch (ex: Exception) {
                Log.w("KgCallSession", "sending the ring failed: ${ex.javaClass.simpleName}")
            }
            return
        }
        // For a group call, the targets come from memberPicksUp. If that lookup fails, an empty
        // list makes sendGroupRing send a plain notification.
        val targets: List<String> = try {
            memberPicksUp.ringTargets(callId)
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            Log.w("KgCallSession", "members to ring unknown (${ex.javaClass.simpleName}): a plain notification")
            emptyList()
        }
        sendGroupRing(targets)
    }

    /**
     * Before media exists, the setting is only recorded, for join to use, and the method returns
     * true. Afterwards camera records the actual result and isVideo stays true once it is set. The
     * return value tells whether the result matched the request.
     */
    suspend fun setCameraEnabled(enabled: Boolean): Boolean {
        val client = sfuClient
        if (client == null) {
            stateFlow.update { it.copy(camera = enabled) }
            return true
        }
        val succeeded = client.setCameraEnabled(enabled)
        stateFlow.update {
            it.copy(
                camera = succeeded,
                isVideo = it.isVideo || succeeded,
            )
        }
        mediaTransport?.updateCallType(if (succeeded) CallType.Video else CallType.Audio)
        publishState()
        return succeeded == enabled
    }

    /**
     * The state is recorded even without a media client, so join connects with this microphone
     * setting.
     */
    suspend fun setAudioEnabled(enabled: Boolean) {
        stateFlow.update { it.copy(microphoneEnabled = enabled) }
        sfuClient?.setMicrophoneEnabled(enabled)
    }

    /**
     * Repeating the same state does nothing, and so does any change after RouteEnded.
     * connectedSinceMs is set only the first time the call connects, so it survives reconnects,
     * and elapsedRealtime is unaffected by wall-clock changes.
     */
    fun setConnectionState(state: CallPhase) {
        val current = getConnectionState()
        if (current == state || current is RouteEnded) return
        stateFlow.update {
            val connectedAt = if (state == RouteConnected && it.connectedSinceMs == null) {
                SystemClock.elapsedRealtime()
            } else {
                it.connectedSinceMs
            }
            it.copy(connectionState = state, connectedSinceMs = connectedAt)
        }
        sessionListener.onSessionChanged(this)
    }

    fun startMembershipTasks() {
        if (membersJob != null) return
        membersJob = scope.launch {
            matrixClient.callMembers(roomId).collect { onMembersChanged(it) }
        }
        // A one-off refresh of callInfo, cancelled with the other jobs in leave.
        scopeJobs.add(scope.launch { callInfo = loadCallInfo() })
    }

    /**
     * Worked example: the local focus is A, and the members' foci are A, B, B and C, so the remote
     * set is {B, C}. A foreign room on D is disconnected. B and C are then connected unless they
     * already have rooms or attempts in flight.
     */
    fun syncForeignSfus() {
        val client = sfuClient ?: return
        val foreignRooms = client.foreignRooms
        val localFocus = focusUrl ?: return
        // Seeding with the local focus keeps our own SFU from being treated as a foreign one.
        val seen = linkedSetOf<String?>(FocusUrls.normalize(localFocus))
        val remoteFocuses = members.mapNotNull { member ->
            val focus = member.focusUrl ?: return@mapNotNull null
            val normalized = FocusUrls.normalize(focus)
            if (normalized != null && normalized.isNotEmpty() && seen.add(normalized)) normalized else null
        }.toSet()
        for (stale in foreignRooms.keys.toSet() - remoteFocuses) {
            val room = foreignRooms.remove(stale)
            if (room != null) {
                client.disconnect(room)
            }
            client.updates.tryEmit(MediaChanged)
        }
        val newFoci = remoteFocuses - foreignRooms.keys.toSet()
        for (focus in newFoci - pendingForeignSfus) {
            pendingForeignSfus.add(focus)
            scopeJobs.add(scope.launch { connectForeignSfu(focus) })
        }
    }
}
