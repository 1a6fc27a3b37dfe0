package unnamed

import android.app.Application
import android.util.Log
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import java.io.File
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

/** What the app shows: starting, signed out, signed in, or an SSO sign-in in the browser, finishing or failed. */
sealed class AppState

object Initializing : AppState()

object LoggedOut : AppState()

class LoggedIn(@JvmField val session: MatrixSession) : AppState()

class SsoPending(@JvmField val server: String) : AppState()

class SsoCompleting(@JvmField val server: String) : AppState()

/** The SSO sign-in on [server] failed on its return from the browser: the login screen shows [error]. */
class SsoFailed(@JvmField val server: String, @JvmField val error: Exception) : AppState()

/**
 * The app's container: its state, the requests the entry points publish (chats to open, group and
 * user links, SSO callbacks), the call, whether the app is visible, the work that keeps the
 * session awake, and the login logic with its session store.
 */
class AppContextHolder(@JvmField val app: Application) {
    @JvmField val state = StateFlowRef<AppState>(Initializing)
    @JvmField val openRoomRequests = StateFlowRef<String?>(null)
    @JvmField val roomLinks = StateFlowRef<RoomLink?>(null)
    @JvmField val userLinks = StateFlowRef<String?>(null)
    @JvmField val ssoCallbacks = StateFlowRef<String?>(null)

    @JvmField @Volatile var callController: CallController? = null

    /** Places calls from the screens through [callController], once the permissions they need are granted. */
    @JvmField val callLauncher = CallPermissionLauncher(app, CallScope(), kg2 { callController })

    @JvmField @Volatile var inForeground = false

    /** Work under way that needs the session running while the app is in the background. */
    @JvmField val pendingWork = AtomicInteger()

    @JvmField val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    @JvmField val sessionStore =
        SessionStore(PreferenceDataStoreFactory.create(scope = CoroutineScope(scope.coroutineContext + Dispatchers.IO)) { app.preferencesDataStoreFile("session") }, Cipher(File(app.noBackupFilesDir, "session.key")))

    @JvmField val auth =
        MatrixAuthManager(ClientFactory(app), sessionStore, MatrixHttpClient, DEFAULT_SERVER, ClientConfig(File(app.cacheDir, "media")))

    /** The signed-in session's push handler, for the push entry points (null: no session, the push is dropped). */
    @JvmField @Volatile internal var pushHandler: PushHandler? = null

    /**
     * A session that logged in or was restored: it is shown and syncs, its calls and pushes are
     * handled; a logout releases it, and a login the server no longer accepts wipes it here.
     */
    fun loggedIn(session: MatrixSession) {
        callController = CallController(app, session, session.callSessionManager, session.callLogService.updates).also { it.appVisible = inForeground }
        session.presence.foreground.value = inForeground
        pushHandler = session.pushHandler.also { it.notifications = NotificationHelper(app) }
        session.actionRunnable = Runnable { release(session) }
        session.start()
        state.value = LoggedIn(session)
        session.scope.launch {
            session.authLost.first { it }
            scope.launch(Dispatchers.IO) {
                session.wipeAfterAccountDeletion()
                release(session)
            }
        }
    }

    /** Lets the ended [session] go: its call ends, the login screen shows, and its saved record and store are removed. */
    fun release(session: MatrixSession) {
        val current = state.value
        if (current !is LoggedIn || current.session !== session) return
        callController?.hangUp()
        callController = null
        pushHandler = null
        state.value = LoggedOut
        scope.launch(Dispatchers.IO) {
            try {
                session.host.deleteFiles()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.w("AppContextHolder", "session files not removed: ${e.javaClass.simpleName}")
            }
        }
    }

    /** Logs [session] out on the server (a failure is only logged), ends it here, then releases it. */
    fun logOut(session: MatrixSession) {
        scope.launch(Dispatchers.IO) { session.logoutFromServer() }
    }

    companion object {
        /** The server the login screen starts with. */
        const val DEFAULT_SERVER = "https://kilogram.example"
    }
}

/**
 * The container's start (kind 7): the saved session is restored (with its encryption setup), else a
 * pending SSO sign-in waits for its callback, else the login screen shows. Then each SSO callback
 * finishes its sign-in, or its failure shows on the login screen.
 */
class ContainerTask(private val holder: AppContextHolder, completion: Any?, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val auth = holder.auth
        val session =
            try {
                auth.restore()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.w("ContainerTask", "saved session not restored: ${e.javaClass.simpleName}")
                null
            }
        // A restored session waits for its encryption setup as a new login does (a failure is only logged).
        session?.let { InitE2eeCoroutine(it.client).run() }
        when {
            session != null -> holder.loggedIn(session)
            else -> holder.state.value = auth.store.loadPendingSso()?.let { SsoPending(it.homeserver) } ?: LoggedOut
        }
        holder.ssoCallbacks.filterNotNull().collect { callback ->
            holder.ssoCallbacks.value = null
            val server = when (val state = holder.state.value) {
                is SsoCompleting -> state.server
                is SsoPending -> state.server
                else -> AppContextHolder.DEFAULT_SERVER
            }
            val completed =
                try {
                    auth.mutex.withLock { auth.completeSso(callback) }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Log.w("ContainerTask", "SSO sign-in failed: ${e.javaClass.simpleName}")
                    holder.state.value = SsoFailed(server, e)
                    null
                }
            completed?.let(holder::loggedIn)
        }
    }
}

/** The session's pause when the app goes to the background (kind 5): sync stops unless it is wanted again. */
class SessionTask(private val session: MatrixSession, completion: Any?, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!session.active) session.stopSyncSafely()
    }
}
