package unnamed

import java.io.File
import java.io.FileFilter
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.Client

/** A session's store directories: its data and its cache. */
class FileBundle(val dataDir: File, val cacheDir: File)

/** A client logged in from an SSO callback, with its login answer, store and passphrase. */
class CachedSession(val client: Client, val loginResult: Any?, val storeDirs: FileBundle, val passphrase: ByteArray)

/** What a client is built with beside its store: by default nothing more. */
open class BuilderOptions {
    companion object {
        val DEFAULT = BuilderOptions()
    }
}

/** Hands the saved session to the client that restores it, and saves the tokens the client refreshes. */
class SessionCallback(private val sessionStore: SessionStore, private val info: ServerInfo) : BuilderOptions(), ClientSessionDelegate {
    override fun retrieveSession(userId: String) = runBlocking { SessionMapper.toSession(sessionStore.loadSession()?.takeIf { it.userId == userId } ?: info) }

    override fun saveSession(session: Session) = runBlocking {
        val stored = sessionStore.loadSession() ?: info
        if (stored.userId == session.userId) sessionStore.saveSession(stored.copy(accessToken = session.accessToken, refreshToken = session.refreshToken))
    }
}

object SessionMapper {
    fun toSession(info: ServerInfo) = Session(info.accessToken, info.refreshToken, info.userId, info.deviceId, info.homeserverUrl)
}

/** A homeserver as typed: trimmed, without trailing slashes. */
object SessionIds {
    fun sanitize(homeserver: String) = homeserver.trim().trimEnd('/')
}

/** A homeserver as a URL: https:// is assumed when no scheme is given. */
object HomeserverUrls {
    fun normalize(homeserver: String) = SessionIds.sanitize(homeserver).let { if (it.isEmpty() || "://" in it) it else "https://$it" }
}

class InvalidHomeserverException(cause: Throwable?) : RequestError("not a homeserver", cause)

/** The files a session directory holds beside its data, cache and app directories. */
class SessionFileFilter : FileFilter {
    override fun accept(file: File) = file.name !in setOf("data", "cache", "app")
}
