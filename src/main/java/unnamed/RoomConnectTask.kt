/*
 * These are suspending tasks that run their work under mutexes. One runs a block under a lock
 * after recording a priority owner. One starts a room connection: it checks the session state both
 * outside and inside the session's connect mutex, replaces the session's coroutine scope and
 * starts the watchers there, then launches the connect on that scope and waits for it. One
 * replaces a name list with resolved display names. Two homeserver auth flows share the manager's
 * mutex, so they never run at the same time.
 */
package unnamed

import android.util.Base64
import java.security.SecureRandom
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import livekit.org.webrtc.PeerConnectionFactory

internal suspend fun <T, R> runExclusive(priority: RunPriority, runner: PriorityMutex, block: suspend T.() -> R, receiver: T): R = coroutineScope {
    // The Job comes from this coroutineScope's own context, so it is present. The owner is claimed
    // before the mutex is awaited.
    val owner = PriorityOwner(priority, coroutineContext[Job]!!)
    runner.claim(owner)
    runner.mutex.withLock {
        try {
            receiver.block()
        } finally {
            // Release ownership only if no other owner has taken over meanwhile.
            runner.current.compareAndSet(owner, null)
        }
    }
}

internal suspend fun sessionConnectTask(session: RoomSession, options: JoinOptions, url: String, token: String): Any? = coroutineScope {
    // This fails fast without taking the lock. The check is repeated inside the lock because
    // another caller may change the state while this one waits.
    if (session.state != VoiceConnectionState.DISCONNECTED) {
        error("Room.connect attempted while room is not disconnected!")
    }
    var settings: ConnectSettings? = null
    session.connectMutex.withLock {
        if (session.state != VoiceConnectionState.DISCONNECTED) {
            throw IllegalStateException("Room.connect attempted while room is not disconnected!")
        }
        // Tear down the scope of a previous connection and wait for it to finish.
        if (session::coroutineScope.isInitialized) {
            val previousJob = session.coroutineScope.coroutineContext.job
            session.coroutineScope.cancel()
            // Joining makes sure the old scope's coroutines have finished before the state becomes
            // CONNECTING and the scope is replaced.
            previousJob.join()
        }
        session.state = VoiceConnectionState.CONNECTING
        session.connectOptions = options
        // With a SupervisorJob, a failing child such as one of the watchers does not cancel its
        // siblings or the connect job.
        session.coroutineScope = CoroutineScope(session.scopeContext + SupervisorJob())
        val member = session.localMember
        val defaults = session.trackDefaults
        val created = ConnectSettings(
            session.streamSetting,
            member.castSetting,
            session.trackSetting,
            defaults.audioCapture,
            defaults.videoCapture,
            defaults.audioPublish,
            defaults.videoPublish,
            defaults.screenCapture,
            defaults.screenPublish
        )
        settings = created
        // The member's scope is replaced only when it is no longer active, for example after an
        // earlier disconnect cancelled it.
        if (!member.scope.isActive) {
            member.scope = member.createScope()
        }
        member.protocolCode = options.protocol.code
        session.coroutineScope.launch { session.watchEngineEvents() }
        session.coroutineScope.launch { session.watchConnectivity() }
        val encryption = created.encryption
        // The encryption manager is built and attached to both the session and the engine only
        // when the settings carry encryption.
        if (encryption != null) {
            val factory = (session.factoryHolder.component as FactoryComponent).peerConnectionFactory.get() as PeerConnectionFactory
            val manager = EncryptionManager(encryption.keySource, factory, LogTag.ENCRYPTION)
            manager.setup(session) { event -> session.onEncryptionEvent(event) }
            session.encryptionManager = manager
            session.engine.encryptionManager = manager
        }
    }
    val handler = CoroutineExceptionHandler { _, error -> LogTag.CONNECT.report(error) }
    // The connect runs on the session scope, not on the caller's scope. The handler only reports
    // errors that escape it.
    val connectJob = session.coroutineScope.launch(session.connectContext + handler) {
        session.performConnect(url, token, options, settings)
    }
    // Cancel the connection attempt if the caller goes away first.
    val completionHandle = coroutineContext.job.invokeOnCompletion { connectJob.cancel() }
    var failure: Throwable? = null
    // The cause is null on normal completion. When the caller is cancelled, the handle above
    // cancels connectJob, so the cause is a CancellationException.
    connectJob.invokeOnCompletion { cause ->
        completionHandle.dispose()
        failure = cause
    }
    connectJob.join()
    val error = failure
    if (error != null) {
        // A cancellation is rethrown without disconnect handling. Any other failure first marks
        // the session with JOIN_FAILURE.
        if (error !is CancellationException) {
            session.handleDisconnect(JoinFailure.JOIN_FAILURE)
        }
        throw error
    }
    null
}

/**
 * A CancellationException from a lookup is rethrown, so cancelling the task stops the remaining
 * lookups.
 */
internal suspend fun chatRoomReceiptsTask(timeline: ChatRoomTimeline, ids: List<String>) {
    val state = timeline.memberNames
    // Resolve each remaining id, falling back to the id itself when the lookup fails.
    val list = ids
        .filter { it != timeline.ownUserId && !timeline.hiddenUserIds.value.contains(it) }
        .map { id -> runCatching { timeline.client.displayName(id) }.onFailure { if (it is CancellationException) throw it }.getOrNull() ?: id }
    // The list is assigned once after every lookup and keeps the order of ids. With ids [own, a,
    // b], it becomes [name(a), name(b)].
    state.value = list
}

internal suspend fun loginWithSessionTask(my: MatrixAuthManager, homeserver: String, username: String, password: String): MatrixSession {
    return my.mutex.withLock {
        my.runLogin(homeserver) { my.performLogin(username, password) }
    }
}

internal suspend fun authenticateTask(auth: MatrixAuthManager, homeserver: String, loginHint: String): String {
    return auth.mutex.withLock {
        auth.prepare()
        val paths = auth.storage.createSessionPaths()
        // The 32 random bytes are passed to the client and also stored Base64-encoded, without
        // line wrapping, in the pending record.
        val passphrase = ByteArray(32)
        SecureRandom().nextBytes(passphrase)
        val client = auth.createClient(HomeserverUrls.normalize(homeserver), loginHint, paths, passphrase)
        auth.pendingClient = client
        val pending = PendingSso(
            HomeserverUrls.normalize(homeserver),
            loginHint,
            paths.dataDir.absolutePath,
            paths.cacheDir.absolutePath,
            Base64.encodeToString(passphrase, Base64.NO_WRAP)
        )
        // The pending record is saved before the login URL is requested, and that URL becomes the
        // result.
        auth.store.savePending(pending)
        client.loginDetails().url()
    }
}
