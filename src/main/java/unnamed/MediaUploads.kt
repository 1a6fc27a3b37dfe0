package unnamed

import java.time.Duration

/** What a media send carries beside the file: its info record and thumbnail. */
sealed class MediaUploadRequest

class ImageUploadRequest(@JvmField val info: ImageInfo, @JvmField val thumbnail: FileSource?) : MediaUploadRequest()

class VideoUploadRequest(@JvmField val info: VideoInfo, @JvmField val thumbnail: FileSource?) : MediaUploadRequest()

class VoiceUploadRequest(@JvmField val info: AudioInfo, @JvmField val waveform: List<Float>) : MediaUploadRequest()

class AudioUploadRequest(@JvmField val info: AudioInfo) : MediaUploadRequest()

class FileUploadRequest(@JvmField val info: FileInfo) : MediaUploadRequest()

/** A video's info as the timeline sends it. */
class VideoInfo(
    @JvmField val duration: Duration?, val height: ULong?, val width: ULong?, @JvmField val mimetype: String?,
    val size: ULong?, @JvmField val thumbnailInfo: ThumbnailInfo?, @JvmField val thumbnailSource: MediaSource?, @JvmField val blurhash: String?,
)


/** A received video's content as the SDK reads it (what MediaEventUtils.toVideoItem maps). */
class VideoMessageContent(@JvmField val body: String, @JvmField val fileName: String, @JvmField val source: MediaSource,
                          @JvmField val info: VideoInfo?)
