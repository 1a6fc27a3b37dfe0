// Stand-in for the native matrix_sdk_ffi library: its client-server API calls to the homeserver
// (Matrix client-server API v3 over HTTP, JSON bodies).
package stubs.sdk

import java.net.URI
import java.net.URLEncoder
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.time.Duration
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import unnamed.ClientError

class Api(val homeserver: String) {
    @Volatile var accessToken: String? = null
    private val http = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(10)).build()

    fun get(path: String, query: Map<String, String?> = emptyMap()) = send("GET", path, query, null)

    fun post(path: String, body: JsonElement = JsonObject(emptyMap())) = send("POST", path, emptyMap(), body)

    fun put(path: String, body: JsonElement) = send("PUT", path, emptyMap(), body)

    /** Calls /_matrix/client/v3/[path]; an error answer is thrown as ClientError with its errcode. */
    fun send(method: String, path: String, query: Map<String, String?>, body: JsonElement?): JsonObject {
        val params = query.filterValues { it != null }.entries.joinToString("&") { "${it.key}=${encode(it.value!!)}" }
        // Every path here goes under /_matrix/client/v3, whatever versions the server advertises,
        // whereas the real SDK picks each endpoint's path from the versions the server supports.
        val request = HttpRequest.newBuilder(URI("${homeserver.trimEnd('/')}/_matrix/client/v3/$path" + if (params.isEmpty()) "" else "?$params"))
            .timeout(Duration.ofSeconds(60))
            .method(method, if (body == null) HttpRequest.BodyPublishers.noBody() else HttpRequest.BodyPublishers.ofString(body.toString()))
            .header("Content-Type", "application/json")
        accessToken?.let { request.header("Authorization", "Bearer $it") }
        val response = http.send(request.build(), HttpResponse.BodyHandlers.ofString())
        val json = runCatching { Json.parseToJsonElement(response.body()).jsonObject }.getOrDefault(JsonObject(emptyMap()))
        if (response.statusCode() !in 200..299) {
            throw ClientError(json.str("errcode"), json.str("error") ?: "HTTP ${response.statusCode()}")
        }
        return json
    }

    companion object {
        fun encode(value: String): String = URLEncoder.encode(value, Charsets.UTF_8).replace("+", "%20")
    }
}

fun JsonObject.str(key: String): String? = (this[key] as? JsonPrimitive)?.takeIf { it.isString }?.content

fun JsonObject.obj(key: String): JsonObject? = this[key] as? JsonObject

fun JsonObject.long(key: String): Long? = (this[key] as? JsonPrimitive)?.content?.toLongOrNull()

fun json(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject(pairs.filter { it.second != null }.associate { (k, v) -> k to element(v) })

private fun element(value: Any?): JsonElement = when (value) {
    is JsonElement -> value
    is String -> JsonPrimitive(value)
    is Number -> JsonPrimitive(value)
    is Boolean -> JsonPrimitive(value)
    is Map<*, *> -> JsonObject(value.entries.filter { it.value != null }.associate { (k, v) -> k as String to element(v) })
    is Iterable<*> -> kotlinx.serialization.json.JsonArray(value.map(::element))
    else -> kotlinx.serialization.json.JsonNull
}

val JsonElement.string: String? get() = (this as? JsonPrimitive)?.takeIf { it.isString }?.jsonPrimitive?.content
