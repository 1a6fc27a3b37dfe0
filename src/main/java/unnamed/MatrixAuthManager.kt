/*
 * Manages the Matrix login lifecycle, from the first login to reopening the saved session. A login
 * gets new store directories and a random 32-byte passphrase, builds a client on them and runs a
 * login step. It waits for E2EE setup, saves the result as a ServerInfo in SessionStore, destroys
 * that client and reopens the store through openClient to produce a MatrixSession. An SSO sign-in
 * is split across calls: a pending record in SessionStore keeps the store paths and passphrase
 * until completeSso rebuilds a client on them. Shared state is pendingClient and cachedSession,
 * and when a step fails the client is destroyed and the directories the login created are deleted.
 */
package unnamed

import android.util.Base64
import android.util.Log
import java.io.File
import java.security.SecureRandom
import java.util.Collections
import java.util.concurrent.CancellationException
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withTimeoutOrNull
import org.gallarel.rustcomponents.sdk.Client

class MatrixAuthManager(
    private val clientFactory: ClientFactory,
    private val sessionStore: SessionStore,
    private val httpClient: MatrixHttpClient,
    private val homeserverUrl: String,
    private val clientConfig: ClientConfig,
) {
    private var cachedSession: CachedSession? = null

    /** One login or sign-in at a time. */
    val mutex = Mutex()

    /** The client of the login under way: a password login, or the SSO sign-in waiting for the browser. */
    var pendingClient: Client? = null

    val store get() = sessionStore

    val storage get() = clientFactory
    /**
     * Serves loginFlows, registrationType and register, each with the homeserver passed through
     * HomeserverUrls.normalize first.
     */
    private val httpTask = MultiRoleWrapper(22, httpClient)
    private val stateHolder = StateHolder()

    companion object {
        // Bounds only the wait for E2EE initialization in initializeSession; when it runs out, the
        // login still goes on.
        private val TIMEOUT = 30.seconds
        // Device name sent with every password login made through performLogin.
        private const val DEVICE_NAME = "Kilogram"

        // Removes the session directory, recursively when it lives under "sessions".
        private fun deleteSessionFile(path: String) {
            // The directory removed is the parent of path, not path itself. Outside "sessions",
            // File.delete removes that directory only if it is already empty, and returns false
            // otherwise, which is ignored here.
            File(path).parentFile?.let { dir ->
                if (dir.parentFile?.name == "sessions") {
                    dir.deleteRecursively()
                } else {
                    dir.delete()
                }
            }
        }
    }

    /**
     * Builds a client whose store lives in storeDirs and is keyed by passphrase. Cancellation is
     * rethrown unchanged so coroutine cancellation keeps propagating, while any other failure goes
     * through ComposeHelpers.wrapFailure with true; openClient passes false instead.
     */
    private suspend fun loginWithStore(
        homeserver: String,
        storeDirs: FileBundle,
        passphrase: ByteArray,
    ): Client {
        return try {
            clientFactory.newBuilder(storeDirs, passphrase, BuilderOptions.DEFAULT).f(homeserver).i().b()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw ComposeHelpers.wrapFailure(e, true)
        }
    }

    /**
     * The homeserver is sanitized first, and an empty result is rejected before any client is
     * built.
     */
    suspend fun loadSession(homeserver: String): Any? {
        val serverName = SessionIds.sanitize(homeserver)
        if (!serverName.isNotEmpty()) {
            throw InvalidHomeserverException(null)
        }
        // Uses a discovery builder with no store directories or passphrase, unlike loginWithStore.
        val client: Client =
            try {
                clientFactory.newDiscoveryBuilder().f(serverName).i().b()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                throw ComposeHelpers.wrapFailure(e, true)
            }
        return try {
            // The client is destroyed in finally, so it is released whether this call returns or
            // throws.
            client.H()
        } finally {
            client.destroy()
        }
    }

    /**
     * Safe to call with nothing stored: both null checks skip their deletions, and the pending SSO
     * record is still written as null.
     */
    suspend fun clearSession() {
        cachedSession?.let { cached ->
            cached.client.destroy()
            val dirs = cached.storeDirs
            dirs.dataDir.deleteRecursively()
            dirs.cacheDir.deleteRecursively()
        }
        cachedSession = null
        // The pending SSO record keeps its own store paths, so those directories are deleted even
        // when no cached session exists.
        val pending = sessionStore.loadPendingSso()
        pending?.let { stored ->
            File(stored.dataPath).deleteRecursively()
            File(stored.cachePath).deleteRecursively()
        }
        sessionStore.savePendingSso(null)
    }

    suspend fun signInWithNativeGoogle(
        homeserver: String,
        idToken: String,
    ): SignInResult {
        return try {
            JobKey.signIn(httpClient, homeserver, idToken)
        } catch (error: NetworkException) {
            // Only the exception class and message are logged, and the error is rethrown
            // unchanged; exceptions of other types pass through without a log line.
            Log.w("MatrixAuth", "native Google sign-in refused: ${error.javaClass.simpleName} ${error.message}")
            throw error
        }
    }

    suspend fun setSessionFlag(
        userId: String,
        flag: Boolean,
    ) {
        val stored = sessionStore.loadSession()
        // Nothing is written when no session is saved or the saved one belongs to another user. A
        // match sets flagChosen to true along with the new flagEnabled value.
        if (stored != null && stored.userId == userId) {
            val updated = stored.copy(flagChosen = true, flagEnabled = flag)
            sessionStore.saveSession(updated)
        }
    }

    suspend fun createSession(
        homeserver: String,
        callbackUrl: String,
        storeDirs: FileBundle,
        passphrase: ByteArray,
    ): CachedSession {
        // If this call fails, no client exists yet, so only the failures below trigger the
        // cleanup.
        val client = loginWithStore(homeserver, storeDirs, passphrase)
        return try {
            val loginResult =
                try {
                    client.f0(callbackUrl)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    throw ComposeHelpers.wrapFailure(e, true)
                }
            CachedSession(client, loginResult, storeDirs, passphrase)
        } catch (e: Exception) {
            // Any failure after the client exists, cancellation included, destroys the client and
            // deletes both store directories before rethrowing. The caller therefore never owns a
            // half-built store.
            client.destroy()
            storeDirs.dataDir.deleteRecursively()
            storeDirs.cacheDir.deleteRecursively()
            if (e is CancellationException) throw e
            throw ComposeHelpers.wrapFailure(e, true)
        }
    }

    private suspend fun initializeSession(
        generation: Client,
        fileBundle: FileBundle,
        passphrase: ByteArray,
    ): MatrixSession {
        val e2eeResult =
            withTimeoutOrNull(TIMEOUT) {
                // runCatching turns an E2EE failure into a failed Result, so only a timeout yields
                // null; a failure is neither logged nor allowed to stop the login.
                runCatching { generation.encryption().waitForE2eeInitializationTasks() }
            }
        if (e2eeResult == null) {
            Log.w("MatrixAuth", "E2EE initialization still running after login")
        }
        val session = generation.a0()
        val userId = session.userId
        val accessToken = session.accessToken
        val deviceId = session.deviceId
        val displayName = session.displayName
        val refreshToken = session.refreshToken
        val oidcData = session.oidcData
        // Maps the login type to the stored string: a password login is saved as "none", a native
        // one as "native".
        val loginType =
            when (session.loginType) {
                LoginType.Password -> "none"
                LoginType.Native -> "native"
            }
        val dataPath = fileBundle.dataDir.absolutePath
        val cachePath = fileBundle.cacheDir.absolutePath
        // Flag 2 is Base64.NO_WRAP, matching the decoding in completeSso and openClient, so the
        // stored string has no line breaks.
        val encodedPassphrase = Base64.encodeToString(passphrase, 2)
        val info =
            ServerInfo(
                userId,
                accessToken,
                deviceId,
                displayName,
                refreshToken,
                oidcData,
                loginType,
                dataPath,
                cachePath,
                encodedPassphrase,
                false,
                false,
                homeserverUrl = session.homeserverUrl,
            )
        // A previous session with another store is kept in the retained list for later cleanup.
        val previous = sessionStore.loadSession()?.takeIf { it.dataPath != info.dataPath }
        // Example: if the saved session uses data path A and this login uses B, the pair for A is
        // appended to the retained list. If both use B, nothing is added. Appending does not check
        // for entries already in the list.
        if (previous != null) {
            val retained = sessionStore.loadRetainedData()
            sessionStore.saveRetainedData(retained + RetainedSession(previous.dataPath, previous.cachePath))
        }
        // The session is saved before the login client is destroyed. The returned session is then
        // opened from the saved info, just as restore does.
        sessionStore.saveSession(info)
        generation.destroy()
        return openClient(info)
    }

    suspend fun authenticateWithCallback(
        callbackUrl: String,
        publicBaseUrl: suspend (Client) -> Unit,
    ): MatrixSession {
        val storeDirs = clientFactory.createStoreDirs()
        // 32 bytes from SecureRandom key the new store; initializeSession saves them as NO_WRAP
        // Base64.
        val passphrase = ByteArray(32)
        SecureRandom().nextBytes(passphrase)
        // The sanitized callbackUrl is what loginWithStore receives as the homeserver.
        val serverName = SessionIds.sanitize(callbackUrl)
        val client = loginWithStore(serverName, storeDirs, passphrase)
        try {
            try {
                publicBaseUrl(client)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                throw ComposeHelpers.wrapFailure(e, true)
            }
            // Runs only after the login step returns; its failures reach the cleanup below as
            // well.
            return initializeSession(client, storeDirs, passphrase)
        } catch (e: Exception) {
            client.destroy()
            storeDirs.dataDir.deleteRecursively()
            storeDirs.cacheDir.deleteRecursively()
            if (e is CancellationException) throw e
            throw ComposeHelpers.wrapFailure(e, true)
        }
    }

    suspend fun logoutFromServer(
        homeserverUrl: String,
        accessToken: String,
    ) {
        val result =
            runCatching {
                // trimEnd removes every trailing slash, so "hs/" and "hs//" both become
                // "hs/_matrix/client/v3/logout".
                val url = homeserverUrl.trimEnd('/') + "/_matrix/client/v3/logout"
                val headers = Collections.singletonMap("Authorization", "Bearer $accessToken")
                val request = NetworkRequest(10000, "POST", url, "{}", headers)
                MatrixHttpClient.execute(request)
            }
        // A failed logout is only logged and never thrown, so callers go on with local cleanup
        // either way.
        val error = result.exceptionOrNull()
        if (error != null) {
            LogUtils.warn("server logout failed: ", "MatrixAuth", error)
        }
    }

    suspend fun logoutAsync(homeserver: String) =
        withContext(Dispatchers.IO) {
            loadSession(homeserver)
        }

    suspend fun refreshSession(
        homeserverUrl: String,
        accessToken: String,
    ) = withContext(Dispatchers.IO) {
        logoutFromServer(homeserverUrl, accessToken)
    }

    /**
     * Clears the saved session first, then deletes the data and cache directories. Next it deletes
     * the sibling "app" directory, whose path matches the one MatrixSession is given, and any
     * entries SessionFileFilter accepts in the session directory. Last, deleteSessionFile removes
     * the session directory itself.
     */
    suspend fun deleteSessionFiles(serverInfo: ServerInfo) {
        sessionStore.clearSession()
        val dataPath = serverInfo.dataPath
        val cachePath = serverInfo.cachePath
        val sessionDir = File(dataPath).parentFile
        File(dataPath).deleteRecursively()
        File(cachePath).deleteRecursively()
        File(sessionDir, "app").deleteRecursively()
        val parent = File(dataPath).parentFile
        parent?.let { dir ->
            dir.listFiles(SessionFileFilter())?.forEach { file ->
                file.deleteRecursively()
            }
        }
        deleteSessionFile(dataPath)
    }

    suspend fun clearAllSessions() {
        val retained = sessionStore.loadRetainedData()
        for (entry in retained) {
            val dataPath = entry.dataPath
            File(dataPath).deleteRecursively()
            File(entry.cachePath).deleteRecursively()
            val sessionDir = File(dataPath).parentFile
            File(sessionDir, "app").deleteRecursively()
            deleteSessionFile(dataPath)
        }
        // The list is emptied only after every entry was processed; with no retained entries, this
        // write is the only effect.
        sessionStore.saveRetainedData(emptyList())
    }

    /** Logs in on a new client of [homeserver] with [login] (the client is pendingClient meanwhile): the session it opens. */
    suspend fun runLogin(homeserver: String, login: suspend (Client) -> Unit): MatrixSession =
        authenticateWithCallback(HomeserverUrls.normalize(homeserver)) { client ->
            pendingClient = client
            // finally resets pendingClient whether the login succeeds or throws, so the client is
            // reachable only while login runs.
            try {
                login(client)
            } finally {
                pendingClient = null
            }
        }

    /**
     * Must run inside the login lambda given to runLogin; anywhere else pendingClient is null and
     * the !! throws NullPointerException.
     */
    suspend fun performLogin(username: String, password: String) {
        pendingClient!!.login(username, password, DEVICE_NAME, null)
    }

    /** Drops a sign-in that did not finish, before another starts. */
    suspend fun prepare() {
        // The unfinished client is destroyed before clearSession deletes the stores it may still
        // hold open.
        pendingClient?.destroy()
        pendingClient = null
        clearSession()
    }

    /** The client an SSO sign-in starts with; it finishes on a client of the same store (completeSso). */
    suspend fun createClient(homeserver: String, loginHint: String, paths: FileBundle, passphrase: ByteArray): Client =
        loginWithStore(homeserver, paths, passphrase)

    /** Finishes the pending SSO sign-in with the browser's [callbackUrl]: the session it opens. */
    suspend fun completeSso(callbackUrl: String): MatrixSession {
        // Throws GenericRequestError when no SSO sign-in was recorded.
        val pending = sessionStore.loadPendingSso() ?: throw GenericRequestError("no SSO sign-in under way", null)
        pendingClient?.destroy()
        pendingClient = null
        // The client waiting for the browser is destroyed before a new client is built on the same
        // data and cache paths.
        val passphrase = Base64.decode(pending.passphrase, Base64.NO_WRAP)
        val cached = createSession(pending.homeserver, callbackUrl, FileBundle(File(pending.dataPath), File(pending.cachePath)), passphrase)
        // The pending record is cleared only after createSession returned a client.
        sessionStore.savePendingSso(null)
        // initializeSession destroys cached.client and returns a session from a freshly opened
        // client.
        return initializeSession(cached.client, cached.storeDirs, cached.passphrase)
    }

    /** The login options [homeserver] offers. */
    suspend fun loginFlows(homeserver: String) = httpTask.fetchLoginFlows(HomeserverUrls.normalize(homeserver))

    /** Whether [homeserver] lets new users register. */
    suspend fun registrationType(homeserver: String) = httpTask.getLoginType(HomeserverUrls.normalize(homeserver))

    /** Registers [username] with [password] on [homeserver]: the new user id. */
    suspend fun register(homeserver: String, username: String, password: String) =
        httpTask.registerAccount(HomeserverUrls.normalize(homeserver), username, password)

    /** The saved session, opened again, or null when none is saved. */
    suspend fun restore(): MatrixSession? = sessionStore.loadSession()?.let { openClient(it) }

    /**
     * Reopens a saved session: it decodes the stored passphrase, builds a client on the saved
     * directories with a SessionCallback holding sessionStore and info, and hands the client
     * SessionMapper.toSession(info). Failures are wrapped with false, unlike the login paths.
     */
    private suspend fun openClient(info: ServerInfo): MatrixSession {
        val storeDirs = FileBundle(File(info.dataPath), File(info.cachePath))
        val callback = SessionCallback(sessionStore, info)
        val client: Client =
            try {
                val passphrase = Base64.decode(info.passphrase, 2)
                clientFactory.newBuilder(storeDirs, passphrase, callback).d(info.homeserverUrl).b()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                throw ComposeHelpers.wrapFailure(e, false)
            }
        return try {
            val syncService =
                try {
                    client.X(SessionMapper.toSession(info))
                    client.d0(SessionMediaManager.noTimeout)
                    client
                        .g0()
                        .f()
                        .e()
                        .b()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    throw ComposeHelpers.wrapFailure(e, false)
                }
            // The three lambdas bind this info: one deletes the session's files, one sets its flag
            // for this user id, and one runs clearSession.
            MatrixSession(
                client,
                syncService,
                info.homeserverUrl,
                httpClient,
                File(File(info.dataPath).parentFile, "app"),
                clientConfig,
                { deleteSessionFiles(info) },
                { flag: Boolean -> setSessionFlag(info.userId, flag) },
                { clearSession() },
            )
        } catch (e: Exception) {
            // Only the client is destroyed; the directories are kept because the saved info still
            // points at them for the next restore.
            client.destroy()
            if (e is CancellationException) throw e
            throw ComposeHelpers.wrapFailure(e, false)
        }
    }
}
