// Stand-in for the native matrix_sdk_ffi library: media sources (an mxc URL, or an encrypted
// file's JSON), and media upload and download through the homeserver's media API.
package stubs.sdk

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

class EngineMediaSource(val url: String, val json: JsonObject) {
    companion object {
        fun fromJson(text: String): EngineMediaSource {
            val json = Json.parseToJsonElement(text).jsonObject
            return EngineMediaSource(json.str("url") ?: json.obj("file")?.str("url") ?: throw unnamed.ClientError(null, "A media source needs a url"), json)
        }

        fun fromUrl(url: String) = EngineMediaSource(url, json("url" to url))
    }
}

/** Downloads an mxc:// URL's content through the authenticated media API. */
fun EngineClient.download(mxcUrl: String): ByteArray {
    val (server, id) = mxcUrl.removePrefix("mxc://").split("/", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
    val request = java.net.http.HttpRequest.newBuilder(java.net.URI("${api.homeserver.trimEnd('/')}/_matrix/client/v1/media/download/$server/$id"))
        .header("Authorization", "Bearer ${api.accessToken}").build()
    val response = java.net.http.HttpClient.newHttpClient().send(request, java.net.http.HttpResponse.BodyHandlers.ofByteArray())
    if (response.statusCode() !in 200..299) throw unnamed.ClientError(if (response.statusCode() == 404) "M_NOT_FOUND" else null, "Media download failed: HTTP ${response.statusCode()}")
    return response.body()
}

/** An mxc:// URL's content from the client's media cache (media/ under its cache path), else downloaded into it. */
fun EngineClient.cachedContent(mxcUrl: String): ByteArray {
    val cached = cacheDir?.let { java.io.File(it, "media/" + mxcUrl.removePrefix("mxc://")) }
    if (cached != null && cached.isFile) return cached.readBytes()
    return download(mxcUrl).also { bytes -> cached?.run { parentFile.mkdirs(); writeBytes(bytes) } }
}

/** A temporary file of [dir] named [filename] (or the media id) with the media's content; freeing its handle deletes it. */
fun EngineClient.downloadToFile(mxcUrl: String, filename: String?, dir: String): java.io.File =
    java.io.File(dir, filename ?: mxcUrl.substringAfterLast('/')).also { it.writeBytes(cachedContent(mxcUrl)) }

fun EngineClient.setPusher(identifier: unnamed.ad5, kind: unnamed.cd5, appDisplayName: String, deviceDisplayName: String) {
    api.post("pushers/set", json(
        "pushkey" to identifier.pushkey, "app_id" to identifier.appId, "kind" to "http", "app_display_name" to appDisplayName,
        "device_display_name" to deviceDisplayName, "lang" to "en",
        "data" to json("url" to kind.data.url, "format" to kind.data.format?.name?.lowercase(),
            "default_payload" to kind.data.defaultPayload?.let { kotlinx.serialization.json.Json.parseToJsonElement(it) }),
    ))
}

fun EngineClient.deletePusher(identifier: unnamed.ad5) {
    api.post("pushers/set", json("pushkey" to identifier.pushkey, "app_id" to identifier.appId, "kind" to null))
}

/** Uploads a file's bytes (POST /_matrix/media/v3/upload): its mxc URL. */
fun EngineClient.upload(file: java.io.File, mimetype: String?): String {
    val request = java.net.http.HttpRequest.newBuilder(java.net.URI("${api.homeserver.trimEnd('/')}/_matrix/media/v3/upload?filename=${Api.encode(file.name)}"))
        .header("Authorization", "Bearer ${api.accessToken}").header("Content-Type", mimetype ?: "application/octet-stream")
        .POST(java.net.http.HttpRequest.BodyPublishers.ofFile(file.toPath())).build()
    val response = java.net.http.HttpClient.newHttpClient().send(request, java.net.http.HttpResponse.BodyHandlers.ofString())
    val body = kotlinx.serialization.json.Json.parseToJsonElement(response.body()) as kotlinx.serialization.json.JsonObject
    if (response.statusCode() !in 200..299) throw unnamed.ClientError(body.str("errcode"), body.str("error") ?: "Upload failed: HTTP ${response.statusCode()}")
    return body.str("content_uri")!!
}
