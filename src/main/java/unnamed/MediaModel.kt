package unnamed

import java.io.File

// Media as the chat sends and reads it: a local file to upload (LocalMedia) and what the timeline
// sends for it (MediaEventUtils.toUploadRequest/toUploadParameters), and a received video
// (MediaEventUtils.toVideoItem).

/** A local file to send, by kind. */
sealed class LocalMedia(private val file: File) {
    fun file(): File = file
}

/** A small JPEG of an image or video. */
class Thumbnail(@JvmField val file: File, @JvmField val width: Int, @JvmField val height: Int)

class ImageMedia(file: File, @JvmField val mimeType: String, @JvmField val width: Int, @JvmField val height: Int,
                 @JvmField val thumbnail: Thumbnail?, @JvmField val blurhash: String?) : LocalMedia(file)

/** A video; a video note is recorded in the chat (sent with VideoNotes.marker). */
class VideoMedia(file: File, @JvmField val mimeType: String, @JvmField val width: Int, @JvmField val height: Int,
                 @JvmField val durationMs: Long, @JvmField val thumbnail: Thumbnail?, @JvmField val blurhash: String?,
                 @JvmField val caption: String?, @JvmField val isVideoNote: Boolean) : LocalMedia(file)

/** A recorded voice message: its length and input levels (0..1). */
class VoiceMedia(file: File, @JvmField val durationMs: Long, @JvmField val waveform: List<Float>) : LocalMedia(file)

class AudioMedia(file: File, @JvmField val mimeType: String, @JvmField val durationMs: Int?) : LocalMedia(file)

class FileMedia(file: File, @JvmField val mimeType: String) : LocalMedia(file)

/** A file the timeline uploads, by its path. */
class FileSource(@JvmField val path: String)

/** How a file is sent: its source, caption, the event it replies to, and the video-note marker. */
class UploadParameters(
    @JvmField val source: FileSource, @JvmField val caption: String?, @JvmField val formattedCaption: Any?, @JvmField val mentions: Any?,
    replyTo: String?, @JvmField val marker: String?,
) {
    /** The event replied to; an empty id is none. */
    @JvmField val inReplyTo: String? = replyTo?.ifEmpty { null }
}

/** The marker of a video note: its file name starts with "video-note-" (and ends in ".mp4"). */
object VideoNotes {
    @JvmField val marker = "video-note"
}

/** A media source's URL and its JSON (with the encryption keys of an encrypted file). */
class MediaSourceData(@JvmField val url: String, @JvmField val json: String)

class ThumbnailDetails(@JvmField val source: MediaSourceData?, @JvmField val width: Int?, @JvmField val height: Int?)

class VideoDetails(@JvmField val mimeType: String?, @JvmField val size: Long?, @JvmField val width: Int?, @JvmField val height: Int?,
                   @JvmField val durationMs: Long?, @JvmField val blurhash: String?, @JvmField val thumbnail: ThumbnailDetails?)

/** A received video: its caption or name, file name, source and details; videoNote for a video note. */
class VideoItem(@JvmField val body: String, @JvmField val fileName: String, @JvmField val source: MediaSourceData?,
                @JvmField val details: VideoDetails, @JvmField val videoNote: Boolean)
