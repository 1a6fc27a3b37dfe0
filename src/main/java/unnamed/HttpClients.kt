package unnamed

import android.content.Context
import android.util.Base64
import java.io.File
import java.net.HttpURLConnection
import java.net.URI
import java.net.URLEncoder
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.gallarel.rustcomponents.sdk.ClientBuilder

/** One HTTP request: its timeout, method, full URL, JSON body and headers. */
class NetworkRequest(val timeoutMs: Int, val method: String, val url: String, val body: String?, val headers: Map<String, String>)

/** The app's HTTP engine: sends a request and hands back the status and body, of an error answer too. */
open class MatrixHttpClient {
    suspend fun execute(request: NetworkRequest): HttpResponse =
        withContext(Dispatchers.IO) {
            val connection = URI(request.url).toURL().openConnection() as HttpURLConnection
            try {
                connection.requestMethod = request.method
                connection.connectTimeout = request.timeoutMs
                connection.readTimeout = request.timeoutMs
                for ((name, value) in request.headers) connection.setRequestProperty(name, value)
                if (request.body != null) {
                    connection.doOutput = true
                    connection.setRequestProperty("Content-Type", "application/json")
                    connection.outputStream.use { it.write(request.body.toByteArray()) }
                }
                val status = connection.responseCode
                val stream = if (status >= 400) connection.errorStream else connection.inputStream
                HttpResponse(status, stream?.use { String(it.readBytes()) } ?: "")
            } finally {
                connection.disconnect()
            }
        }

    /** The engine every session shares. */
    companion object : MatrixHttpClient()
}

typealias HttpEngine = MatrixHttpClient

/**
 * The signed-in client of one homeserver's client-server API (paths under /_matrix/client/), made
 * with its engine, homeserver URL and access token; made with the app's Context, the maker of SDK
 * clients and their stores. Its other callers name other parts by the same name and hand their
 * arguments to the base (a LiveKit provider).
 */
class ClientFactory(vararg args: Any?) : LkFactory(*args) {
    constructor(engine: HttpEngine, homeserver: String, accessToken: () -> String) : this(*arrayOf<Any?>(engine, homeserver, accessToken))

    suspend fun request(method: String, path: List<String>, query: Map<String, String>? = null, body: String? = null, timeoutMs: Int = TIMEOUT_MS): HttpResponse {
        @Suppress("UNCHECKED_CAST")
        val token = (args[2] as () -> String)()
        val params = query.orEmpty().entries.joinToString("&") { "${encode(it.key)}=${encode(it.value)}" }
        val url = (args[1] as String).trimEnd('/') + "/_matrix/client/" + path.joinToString("/") { encode(it) } + if (params.isEmpty()) "" else "?$params"
        return (args[0] as HttpEngine).execute(NetworkRequest(timeoutMs, method, url, body, mapOf("Authorization" to "Bearer $token")))
    }

    suspend fun request(method: String, path: List<String>, bodyStr: String): HttpResponse = request(method, path, null, bodyStr)

    /** (Made with the app's Context.) A builder of a client whose store is [storeDirs], sealed with [passphrase]. */
    fun newBuilder(storeDirs: FileBundle, passphrase: ByteArray, options: BuilderOptions): ClientBuilder {
        storeDirs.dataDir.mkdirs()
        storeDirs.cacheDir.mkdirs()
        return ClientBuilder().sessionPaths(storeDirs.dataDir.path, storeDirs.cacheDir.path)
            .sessionPassphrase(Base64.encodeToString(passphrase, Base64.NO_WRAP))
            .apply { if (options is ClientSessionDelegate) sessionDelegate(options) }
    }

    /** A builder of a client that only looks the server up. */
    fun newDiscoveryBuilder() = ClientBuilder()

    /** New store directories of a session: files/sessions/ID/data and cache/sessions/ID. */
    fun createStoreDirs(): FileBundle {
        val context = args[0] as Context
        val id = UUID.randomUUID().toString()
        return FileBundle(File(context.filesDir, "sessions/$id/data"), File(context.cacheDir, "sessions/$id"))
    }

    fun createSessionPaths() = createStoreDirs()

    suspend fun buildRequest(method: String, path: List<String>, query: Map<String, String>?, body: String?): HttpResponse = request(method, path, query, body)

    /** Ends the hold acquire gave (none is given here). */
    fun release() = Unit

    companion object {
        const val TIMEOUT_MS = 30000

        /** The lock across the app's processes around a shared store: there is one process here, so none is needed (null). */
        @JvmStatic
        fun acquire(context: Context): ClientFactory? = null

        private fun encode(text: String) = URLEncoder.encode(text, Charsets.UTF_8).replace("+", "%20")
    }
}

typealias HttpClient = ClientFactory
