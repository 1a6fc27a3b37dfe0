package unnamed

import java.io.File
import java.net.URLConnection
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put

// What SessionMediaManager keeps of the media it downloads: each item's state, the downloads
// still pending, those done and those gone (in media-downloads.log), and what a download is asked
// for.

/** Where a media id stands: queued, downloaded into the cache (FileBox), failed (Retry) or decided (Result). */
sealed class DownloadState

object Queued : DownloadState()

object FileBox : DownloadState()

/** A failed download; canRetry unless the media is gone from the server. */
class Retry(@JvmField val canRetry: Boolean) : DownloadState() {
    override fun equals(other: Any?) = other is Retry && other.canRetry == canRetry
    override fun hashCode() = canRetry.hashCode()
}

/** Not downloaded: available (a tap downloads it) or not. SessionMediaManager names it Result. */
class DownloadResult(@JvmField val available: Boolean) : DownloadState() {
    override fun equals(other: Any?) = other is DownloadResult && other.available == available
    override fun hashCode() = available.hashCode()
}

/** A download: the media id, its source JSON, file name, type, and its thumbnail's source JSON (shieldState). */
data class Item(
    @JvmField val id: String, @JvmField val mediaSourceJson: String, @JvmField val filename: String?, @JvmField val mimeType: String?,
    @JvmField val shouldShare: Boolean, @JvmField val threadRootId: String?, @JvmField val shieldState: String?,
)

/** The download log: pending items, downloaded and unavailable ids, kept in file one entry a line. */
class Cache(private val file: File) {
    @JvmField val pending = LinkedHashMap<String, Item>()
    @JvmField val downloaded = LinkedHashSet<String>()
    @JvmField val unavailable = LinkedHashSet<String>()

    init {
        if (file.exists()) file.readLines().forEach { line ->
            when (line.substringBefore(' ')) {
                "D" -> downloaded += line.substringAfter(' ')
                "U" -> unavailable += line.substringAfter(' ')
                "P" -> runCatching { item(Json.parseToJsonElement(line.substringAfter(' ')).jsonObject) }.getOrNull()?.let { pending[it.id] = it }
            }
        }
    }

    @Synchronized fun addPending(item: Item) {
        pending[item.id] = item
        save()
    }

    @Synchronized fun markDownloaded(id: String) {
        pending.remove(id)
        downloaded += id
        save()
    }

    @Synchronized fun markUnavailable(id: String) {
        pending.remove(id)
        unavailable += id
        save()
    }

    @Synchronized fun save() {
        file.parentFile?.mkdirs()
        file.writeText(buildString {
            downloaded.forEach { append("D ").append(it).append('\n') }
            unavailable.forEach { append("U ").append(it).append('\n') }
            pending.values.forEach { append("P ").append(json(it)).append('\n') }
        })
    }

    private fun json(item: Item) = buildJsonObject {
        put("id", item.id); put("source", item.mediaSourceJson); put("filename", item.filename); put("mimeType", item.mimeType)
        put("share", item.shouldShare); put("thread", item.threadRootId); put("thumbnail", item.shieldState)
    }

    private fun item(o: JsonObject) = Item(o.s("id")!!, o.s("source")!!, o.s("filename"), o.s("mimeType"), o.s("share") == "true",
        o.s("thread"), o.s("thumbnail"))

    private fun JsonObject.s(key: String) = (this[key] as? JsonPrimitive)?.contentOrNull
}

/** A media source to download: its id and JSON. A local one (not yet uploaded) has no mxc URL. */
class DownloadToken(@JvmField val id: String, @JvmField val json: String) {
    fun isLocal(): Boolean = !json.contains("mxc://")
}

/** What a media message asks of the downloads: type, thread and thumbnail. */
class MediaMeta(@JvmField val mimeType: String?, @JvmField val threadRootId: String?, @JvmField val thumbnail: ThumbnailDetails?)

/** A media message's download: its source, file name, meta, and whether it came from a shared room. */
class MediaRequest(@JvmField val source: DownloadToken, @JvmField val filename: String, @JvmField val info: MediaMeta,
                   @JvmField val shouldShare: Boolean) {
    val sourceJson: String get() = source.json

    fun key() = source

    fun fileName() = filename

    fun meta() = info
}

object MimeTypes {
    @JvmField val PATTERN = Regex("[\\w.+-]+/[\\w.+-]+")

    @JvmStatic fun mimeTypeFor(fileName: String): String? = URLConnection.guessContentTypeFromName(fileName)
}

/** A failed media operation. */
class MediaException(message: String?, cause: Throwable?) : Exception(message, cause)

fun toMediaException(error: Exception, userFacing: Boolean) = MediaException(error.message, error)

/** The media is gone from the server: no retry will fetch it. */
fun isGone(error: Exception) = error is ClientError && error.code == "M_NOT_FOUND"

/** Bytes used by media, the event cache and the stores (crypto and state). */
class TotalUsage(@JvmField val media: Long, @JvmField val eventCache: Long, @JvmField val stores: Long)

/** Whether media is fetched at once, offered (a tap fetches it) or left. */
enum class AutoDownload { Download, Offer, Skip }

/** A download the user asked for, or any with auto-download on, is fetched; others are offered. */
fun decideAutoDownload(shouldShare: Boolean, threadRootId: String?, userRequested: Boolean, autoDownload: Boolean, sizeLimit: Long?): AutoDownload =
    if (userRequested || autoDownload) AutoDownload.Download else AutoDownload.Offer

/** The app's media settings: auto-download and its size limit (source; bytes, null for none). */
object MediaSettings {
    @JvmField val source = MutableStateFlow<Long?>(null)
    @JvmField val autoDownload = MutableStateFlow(true)
}

/** The media settings as a session's ClientConfig reads them. */
val ClientConfig.fileSizeLimitSource get() = MediaSettings

val ClientConfig.preferences get() = MediaSettings
