/*
 * Gathers static helpers in the companion of an abstract media-event type: they convert media
 * values into upload and display records, pack float pairs into longs for text cursors and layout
 * constraints, emit timed subtitle cues, build serialization descriptors and JSON settings, and
 * drive list, player-surface and scroll composables. The companion holds no fields of its own, so
 * helpers pass data only through their arguments and the objects those reach. Several helpers
 * build on each other. getCursorOffset finds its paragraph with findParagraphIndex.
 * toUploadRequest uses buildImageInfo. toVideoItem goes through toThumbnailDetails, toSourceData
 * and the ulong converters. outputCues emits through outputEvent, and PlayerSurface hands off to
 * PlayerSurfaceInternal. The composable helpers must be called with a Composer and must keep the
 * same order of remembered-value reads on every call.
 */
package unnamed

import android.os.Build
import android.view.View
import android.window.BackEvent
import java.time.Duration
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import org.gallarel.rustcomponents.sdk.MediaSource
import org.gallarel.rustcomponents.sdk.UniffiLib
import org.gallarel.rustcomponents.sdk.UniffiRustCallStatus

/**
 * Subclasses supply the text, numeric values, entry map, content and file name of one media event.
 * No companion helper takes an instance of this class, so none of them reads these members.
 */
abstract class MediaEventUtils {
    abstract fun primaryText(): String

    abstract fun value(): Long

    abstract fun secondaryText(): String

    abstract fun optionalValue(): Long?

    abstract fun entries(): Map<*, *>

    abstract fun content(): Content

    /** The file name of the stream this describes (DispatchFunction reads it). */
    abstract fun getFileName(): String

    companion object {
        /** A Json made by provider on first use (RoomEventParser's lenient Json). */
        @JvmStatic
        fun createPrettyPrinter(provider: () -> Any?): Lazy2 = Lazy2(provider)

        /**
         * Computes the cursor's bottom point for a text offset. x is the horizontal position of
         * the offset within its paragraph and y is the bottom of the offset's line. Both are
         * clamped to the size held in cursorInfo.packed.
         */
        @JvmStatic
        fun getCursorOffset(cursorInfo: CursorInfo, offset: Int, useDowncastableTextLayout: Boolean, downstreamAffinity: Boolean): Long {
            val textLayout = cursorInfo.layout
            // packed holds the layout size as two ints, width in the high 32 bits and height in
            // the low 32. For example, a 300 by 40 box clamps x to 0..300 and y to 0..40.
            val packedSize = cursorInfo.packed
            val line = textLayout.lineForOffset(offset)
            // An offset whose line lies past the last line gets a fixed packed constant back
            // instead of computed coordinates.
            if (line >= textLayout.lineCount) {
                return 9205357640488583168L
            }
            // The probe offset is offset itself when exactly one of useDowncastableTextLayout and
            // downstreamAffinity is true, and offset - 1 clamped at 0 otherwise, so offset 0
            // probes 0 either way. When offsetFor of the probe equals highlightFor(offset), the
            // primary horizontal is used below, otherwise the secondary one.
            val isDownstreamOfBidiBoundary = cursorInfo.offsetFor(if (useDowncastableTextLayout && !downstreamAffinity || !useDowncastableTextLayout && downstreamAffinity) offset else Math.max(offset - 1, 0)) == cursorInfo.highlightFor(offset)
            textLayout.ensureLine(offset)
            val length = (textLayout.intrinsics.annotatedString as AnnotatedString).text.length
            val paragraphs = textLayout.paragraphs
            // Paragraph ranges are half-open, so an offset equal to the text length lies in none
            // of them and findParagraphIndex would fail on it; the last paragraph is taken
            // directly instead. For example, with text length 12 and paragraphs [0,5) and [5,12),
            // offset 12 picks index 1 without a search.
            val paragraphInfo = paragraphs[if (offset == length) paragraphs.size - 1 else findParagraphIndex(offset, paragraphs)] as ParagraphInfo
            val paragraph = paragraphInfo.paragraph
            // The paragraph's layout works in its own index space, so the global offset is turned
            // into one local to that paragraph before the horizontals are queried.
            val localOffset = paragraphInfo.toLocalIndex(offset)
            val layout = paragraph.layout
            val cursorXInLayoutPx = Ranges.coerceIn(
                if (isDownstreamOfBidiBoundary) layout.primaryHorizontal(localOffset, false) else layout.secondaryHorizontal(localOffset, false),
                0.0f,
                (packedSize shr 32).toInt().toFloat()
            )
            val cursorYInLayoutPx = Ranges.coerceIn(textLayout.lineBottom(line), 0.0f, (packedSize and 0xffffffffL).toInt().toFloat())
            // Both coordinates packed into one long: x in the high half, y in the low half.
            return (cursorXInLayoutPx.toRawBits().toLong() shl 32) or (cursorYInLayoutPx.toRawBits().toLong() and 0xffffffffL)
        }

        /**
         * Describes a thumbnail for upload. Height and width become unsigned, size is the length
         * of the thumbnail file, and the MIME type is always image/jpeg whatever the thumbnail
         * holds.
         */
        @JvmStatic
        fun buildImageInfo(thumbnail: Thumbnail): ThumbnailInfo {
            val height = thumbnail.height.toULong()
            val width = thumbnail.width.toULong()
            val size = thumbnail.file.length().toULong()
            return ThumbnailInfo(height, width, "image/jpeg", size)
        }

        /**
         * Logs through logger.fine a line of the form queue name, space, message, colon, task
         * name, with the message left-justified and padded to 22 characters so task names line up.
         * For example, queue q1, message scheduled and task t give q1, then scheduled plus 13
         * spaces, then ": t".
         */
        @JvmStatic
        fun logTask(task: Task, queue: TaskQueue, message: String) {
            TaskRunner.logger.fine(
                StringBuilder(queue.name).append(' ').append(String.format("%-22s", message))
                    .append(": ").append(task.name).toString()
            )
        }

        /**
         * Emits the cues of one event, lasting from its event time to the next event time. Nothing
         * is emitted when the cue list at that time is empty or the gap to the next time is not
         * positive. For example, event times 0, 10, 20 and index 1 emit the cues at 10 with start
         * 10 and duration 10.
         */
        @JvmStatic
        fun outputEvent(subtitle: Subtitle, eventIndex: Int, output: CueConsumer) {
            val startTimeUs = subtitle.eventTime(eventIndex)
            val cues = subtitle.cues(startTimeUs)
            if (!cues.isEmpty()) {
                // The last event time has no end.
                if (eventIndex == subtitle.eventTimeCount() - 1) {
                    StateChecks.fail()
                    return
                }
                val durationUs = subtitle.eventTime(eventIndex + 1) - subtitle.eventTime(eventIndex)
                if (durationUs > 0L) {
                    output.accept(CuesWithTiming(startTimeUs, durationUs, cues))
                }
            }
        }

        /**
         * Grows a value that holds zero, one or many items in one slot: null means none, a plain
         * value means one, and an ArrayList means several. The first append returns the item
         * itself, the second wraps both in a new list of capacity 4, and later ones add to that
         * list in place and return it. A current value that is itself an ArrayList is always taken
         * as the list, and appending null to null yields null.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun appendItem(current: Any?, item: Any?): Any? {
            if (current == null) {
                return item
            }
            if (current is ArrayList<*>) {
                (current as ArrayList<Any?>).add(item)
                return current
            }
            val list = ArrayList<Any?>(4)
            list.add(current)
            list.add(item)
            return list
        }

        /**
         * Returns null when there is no source, even if info is present. Width and height pass
         * through ulongToInt, so each is null when info is null or the value exceeds
         * Int.MAX_VALUE. The url and JSON come from toSourceData.
         */
        @JvmStatic
        fun toThumbnailDetails(source: MediaSource?, info: ThumbnailInfo?): ThumbnailDetails? {
            if (source != null) {
                return ThumbnailDetails(toSourceData(source), ulongToInt(info?.width), ulongToInt(info?.height))
            }
            return null
        }

        /**
         * Multiplies two packed float pairs component by component, with x in the high 32 bits and
         * y in the low 32, and packs the products the same way. For example, (2, 3) times (4, 0.5)
         * gives (8, 1.5). The y bits are masked to 32 so the sign extension of a negative float
         * cannot spill into x.
         */
        @JvmStatic
        fun multiplyPacked(first: Long, second: Long): Long {
            val firstX = Float.fromBits((first shr 32).toInt())
            val x = Float.fromBits((second shr 32).toInt()) * firstX
            val firstY = Float.fromBits((first and 0xffffffffL).toInt())
            val y = Float.fromBits((second and 0xffffffffL).toInt()) * firstY
            val xBits = x.toRawBits().toLong()
            return (y.toRawBits().toLong() and 0xffffffffL) or (xBits shl 32)
        }

        /**
         * Maps a local media item to the upload request for its kind, checking image, video,
         * voice, audio and file in that order; the first matching type wins. The file length is
         * read once and used as the size for every kind. Image and video requests also carry the
         * thumbnail's file path as a separate source and a thumbnail info from buildImageInfo, and
         * both are null without a thumbnail. Any other media type reaches noWhenBranchMatched, and
         * the method returns null.
         */
        @JvmStatic
        fun toUploadRequest(media: LocalMedia): MediaUploadRequest? {
            val length = media.file().length()
            val isImage = media is ImageMedia
            val noDuration: Duration? = null
            var fileSource: FileSource? = null
            if (isImage) {
                val image = media as ImageMedia
                val mimeType = image.mimeType
                val thumbnail = image.thumbnail
                val height = image.height.toULong()
                val width = image.width.toULong()
                val size = length.toULong()
                val thumbnailInfo = if (thumbnail != null) buildImageInfo(thumbnail) else null
                val blurhash = image.blurhash
                // isAnimated is true for image/gif and null, not false, for every other MIME type,
                // so the flag is left out rather than set negative.
                val isAnimated: Boolean? = if (mimeType == "image/gif") true else null
                val imageInfo = ImageInfo(height, width, mimeType, size, thumbnailInfo, null, blurhash, isAnimated)
                if (thumbnail != null) {
                    fileSource = FileSource(thumbnail.file.absolutePath)
                }
                return ImageUploadRequest(imageInfo, fileSource)
            }
            if (media is VideoMedia) {
                val thumbnail = media.thumbnail
                val duration = Duration.ofMillis(media.durationMs)
                val height = media.height.toULong()
                val width = media.width.toULong()
                val mimeType = media.mimeType
                val size = length.toULong()
                val thumbnailInfo = if (thumbnail != null) buildImageInfo(thumbnail) else null
                val blurhash = media.blurhash
                val videoInfo = VideoInfo(duration, height, width, mimeType, size, thumbnailInfo, null, blurhash)
                if (thumbnail != null) {
                    fileSource = FileSource(thumbnail.file.absolutePath)
                }
                return VideoUploadRequest(videoInfo, fileSource)
            }
            if (media is VoiceMedia) {
                val duration = Duration.ofMillis(media.durationMs)
                val size = length.toULong()
                // Voice uploads always report audio/mp4 as their MIME type and add the waveform to
                // the request.
                val audioInfo = AudioInfo(duration, size, "audio/mp4")
                val waveform = media.waveform
                return VoiceUploadRequest(audioInfo, waveform)
            }
            if (media is AudioMedia) {
                val durationMs = media.durationMs
                // An audio item without a duration is sent with a null duration rather than zero.
                val duration = if (durationMs != null) Duration.ofMillis(durationMs.toLong()) else noDuration
                val size = length.toULong()
                val mimeType = media.mimeType
                val audioInfo = AudioInfo(duration, size, mimeType)
                return AudioUploadRequest(audioInfo)
            }
            if (media is FileMedia) {
                val mimeType = media.mimeType
                val size = length.toULong()
                // Files send only MIME type and size; the two remaining info fields stay null.
                val fileInfo = FileInfo(mimeType, size, null, null)
                return FileUploadRequest(fileInfo)
            }
            Failures.noWhenBranchMatched()
            return null
        }

        /**
         * Rebuilds a packed constraints value from the four bounds read back out of it, so the
         * result has the same minimum and maximum width and height as the input.
         */
        @JvmStatic
        fun copyConstraints(constraints: Long): Long {
            return ConstraintsFactory.create(
                Constraints.minWidth(constraints),
                Constraints.maxWidth(constraints),
                Constraints.minHeight(constraints),
                Constraints.maxHeight(constraints)
            )
        }

        /**
         * Emits a subtitle's cues to output from options.startTimeUs onward and, when
         * outputAllCues is set, then wraps around to the cues before the start. An event that
         * spans the start time is split: the part from the start onward comes first and its head,
         * from the event's own time to the start, comes last. Worked case: event times 0, 10, 20,
         * start 15 and startIndex 2 emit the cues at 15 as (15, 5), then whatever event 2 yields,
         * then with outputAllCues event 0 as (0, 10) and finally (10, 5).
         */
        @JvmStatic
        fun outputCues(subtitle: Subtitle, options: OutputOptions, output: CueConsumer) {
            val startTimeUs = options.startTimeUs
            var index = 0
            var startIndex: Int
            // -9223372036854775807L marks an unset start time.
            if (startTimeUs == -9223372036854775807L) {
                startIndex = 0
            } else {
                // A result of -1 from nextEventTimeIndex means no later event. It is replaced by
                // the event count so the forward loop below runs zero times.
                startIndex = subtitle.nextEventTimeIndex(startTimeUs)
                if (startIndex == -1) {
                    startIndex = subtitle.eventTimeCount()
                }
                // When an event begins exactly at the start time, startIndex steps back onto it.
                // The forward loop then emits that event whole, and no split happens because start
                // < nextEventTime is false.
                if (startIndex > 0 && subtitle.eventTime(startIndex - 1) == startTimeUs) {
                    startIndex--
                }
            }
            val splitFirstEvent: Boolean
            // A split applies only when a start time is set and some event lies at or after it.
            // The cues active at the start then run until that event's time.
            if (startTimeUs != -9223372036854775807L && startIndex < subtitle.eventTimeCount()) {
                val cues = subtitle.cues(startTimeUs)
                val nextEventTime = subtitle.eventTime(startIndex)
                if (!cues.isEmpty()) {
                    val start = options.startTimeUs
                    if (start < nextEventTime) {
                        output.accept(CuesWithTiming(start, nextEventTime - start, cues))
                        splitFirstEvent = true
                    } else {
                        splitFirstEvent = false
                    }
                } else {
                    splitFirstEvent = false
                }
            } else {
                splitFirstEvent = false
            }
            var eventIndex = startIndex
            while (eventIndex < subtitle.eventTimeCount()) {
                outputEvent(subtitle, eventIndex, output)
                eventIndex++
            }
            if (options.outputAllCues) {
                if (splitFirstEvent) {
                    // After a split, startIndex - 1 is the event that contains the start. The
                    // backward pass stops before it, and its head is emitted separately below.
                    startIndex--
                }
                while (index < startIndex) {
                    outputEvent(subtitle, index, output)
                    index++
                }
                if (splitFirstEvent) {
                    val cues = subtitle.cues(startTimeUs)
                    val eventTime = subtitle.eventTime(startIndex)
                    // The head lasts from the event's own time up to the start; for example, an
                    // event at 10 with start 15 gives a duration of 5.
                    val durationUs = startTimeUs - subtitle.eventTime(startIndex)
                    output.accept(CuesWithTiming(eventTime, durationUs, cues))
                }
            }
        }

        /**
         * Narrows an unsigned value to Int. Both a null input and anything above Int.MAX_VALUE
         * give null, so 3_000_000_000 becomes null rather than a negative Int.
         */
        @JvmStatic
        fun ulongToInt(value: ULong?): Int? {
            if (value != null) {
                if (value > 2147483647uL) {
                    return null
                }
                return value.toInt()
            }
            return null
        }

        /**
         * Builds the display item for a video message from its content and optional info. Every
         * field taken from info is null when info is absent. Sizes beyond the signed ranges become
         * null through ulongToLong and ulongToInt, and the duration is converted to milliseconds.
         */
        @JvmStatic
        fun toVideoItem(content: VideoMessageContent, isVideoNote: Boolean?): VideoItem {
            val body = content.body
            val fileName = content.fileName
            val sourceData = toSourceData(content.source)
            val info = content.info
            val noThumbnailInfo: ThumbnailInfo? = null
            val mimeType = info?.mimetype
            val size = ulongToLong(info?.size)
            val width = ulongToInt(info?.width)
            val height = ulongToInt(info?.height)
            val durationMs = info?.duration?.toMillis()
            val blurhash = info?.blurhash
            val thumbnail = toThumbnailDetails(info?.thumbnailSource, if (info != null) info.thumbnailInfo else noThumbnailInfo)
            val details = VideoDetails(mimeType, size, width, height, durationMs, blurhash, thumbnail)
            val videoNote: Boolean
            // An explicit isVideoNote wins. Only when it is null is the file name checked: the
            // video counts as a note when the name starts with video-note- and ends with .mp4, so
            // video-note-1.mp4 qualifies and clip.mp4 does not.
            if (isVideoNote != null) {
                videoNote = isVideoNote
            } else {
                VideoNotes.marker
                videoNote = Strings.startsWith(fileName, "video-note-", false) && Strings.endsWith(fileName, ".mp4", false)
            }
            return VideoItem(body, fileName, sourceData, details, videoNote)
        }

        /**
         * Reads a media source's url and its JSON form through two native calls and returns them
         * together. Each call follows the same guard: callCounter is raised by compare-and-set
         * before the call and lowered in finally after it, and when it drops to zero, cleanable,
         * if present, is cleaned. A count of zero means the object is already destroyed, so no
         * call is made and illegalState is raised instead.
         */
        @JvmStatic
        fun toSourceData(source: MediaSource): MediaSourceData? {
            val errorHandler = org.gallarel.rustcomponents.sdk.t7.a
            val cleanable = source.Y
            val callCounter = source.c0
            while (true) {
                // This is a retry loop. If another thread changes the counter between get and
                // compareAndSet, the swap fails and the count is read again.
                val count = callCounter.get()
                if (count == 0L) {
                    break
                }
                // Counting stops at Long.MAX_VALUE so the increment can never wrap to a negative
                // count.
                if (count == Long.MAX_VALUE) {
                    Errors.illegalState(MediaSource::class.java.simpleName + " call counter would overflow")
                    return null
                }
                if (callCounter.compareAndSet(count, count + 1L)) {
                    val urlBuffer = try {
                        val pointer = source.b()
                        val status = UniffiRustCallStatus()
                        val buffer = UniffiLib.a.uniffi_matrix_sdk_ffi_fn_method_mediasource_url(pointer, status)
                        org.gallarel.rustcomponents.sdk.c6.b(errorHandler, status)
                        buffer
                    } finally {
                        // The decrement runs even when the native call throws, so a failed call
                        // still gives up its hold, and whichever holder brings the count to zero
                        // triggers the cleanup.
                        if (callCounter.decrementAndGet() == 0L && cleanable != null) {
                            cleanable.clean()
                        }
                    }
                    // The returned buffer is copied into a byte array of its len and decoded as
                    // UTF-8. The buffer is passed to j7.b in finally, whether or not the decoding
                    // throws.
                    val url = try {
                        val bytes = ByteArray(urlBuffer.len.toInt())
                        urlBuffer.asByteBuffer()!!.get(bytes)
                        String(bytes, TextCharsets.utf8)
                    } finally {
                        org.gallarel.rustcomponents.sdk.j7.b(urlBuffer)
                    }
                    // The JSON call repeats the counter protocol on its own, so the object can be
                    // destroyed between the two calls. In that case the url already read is
                    // dropped and illegalState is raised.
                    while (true) {
                        val jsonCount = callCounter.get()
                        if (jsonCount == 0L) {
                            break
                        }
                        if (jsonCount == Long.MAX_VALUE) {
                            Errors.illegalState(MediaSource::class.java.simpleName + " call counter would overflow")
                            return null
                        }
                        if (callCounter.compareAndSet(jsonCount, jsonCount + 1L)) {
                            val jsonBuffer = try {
                                val pointer = source.b()
                                val status = UniffiRustCallStatus()
                                val buffer = UniffiLib.a.uniffi_matrix_sdk_ffi_fn_method_mediasource_to_json(pointer, status)
                                org.gallarel.rustcomponents.sdk.c6.b(errorHandler, status)
                                buffer
                            } finally {
                                if (callCounter.decrementAndGet() == 0L && cleanable != null) {
                                    cleanable.clean()
                                }
                            }
                            val json = try {
                                val bytes = ByteArray(jsonBuffer.len.toInt())
                                jsonBuffer.asByteBuffer()!!.get(bytes)
                                String(bytes, TextCharsets.utf8)
                            } finally {
                                org.gallarel.rustcomponents.sdk.j7.b(jsonBuffer)
                            }
                            return MediaSourceData(url, json)
                        }
                    }
                    Errors.illegalState(MediaSource::class.java.simpleName + " object has already been destroyed")
                    return null
                }
            }
            Errors.illegalState(MediaSource::class.java.simpleName + " object has already been destroyed")
            return null
        }

        /**
         * Narrows like ulongToInt but to Long. Values with the top bit set, which exceed
         * Long.MAX_VALUE, and null inputs both give null.
         */
        @JvmStatic
        fun ulongToLong(value: ULong?): Long? {
            if (value != null) {
                if (value > Long.MAX_VALUE.toULong()) {
                    return null
                }
                return value.toLong()
            }
            return null
        }

        /**
         * Builds upload parameters with the media file's absolute path as the source and text
         * passed through. Only a VideoMedia contributes a caption, and only a video marked as a
         * video note adds VideoNotes.marker; every other kind gets null for both. The two middle
         * fields are always null.
         */
        @JvmStatic
        fun toUploadParameters(media: LocalMedia, text: String): UploadParameters {
            val absolutePath = media.file().absolutePath
            val fileSource = FileSource(absolutePath)
            val isVideo = media is VideoMedia
            val noMarker: String? = null
            val video: VideoMedia? = if (isVideo) media as VideoMedia else null
            val caption = video?.caption
            val marker = if (media is VideoMedia && media.isVideoNote) VideoNotes.marker else noMarker
            return UploadParameters(fileSource, caption, null, null, text, marker)
        }

        /**
         * Keeps at most the first 127 chars. A 200-char text becomes its first 127, and shorter
         * texts are returned as the same instance.
         */
        @JvmStatic
        fun limitLength(text: String): String {
            if (text.length <= 127) {
                return text
            }
            return text.substring(0, 127)
        }

        /**
         * Converts a Long read as unsigned to Double by splitting it into its top 53 bits and its
         * low 11 bits, both exactly representable, and adding them, so the only rounding happens
         * in the final sum. For example, -1, that is 2^64 - 1, gives (2^53 - 1) × 2048 + 2047,
         * which rounds to 1.8446744073709552E19.
         */
        @JvmStatic
        fun unsignedToDouble(value: Long): Double {
            return (value ushr 11) * 2048.0 + (value and 0x7ffL)
        }

        /**
         * Formats a Long read as unsigned in the given radix. Non-negative values are formatted
         * directly. For a negative value, the quotient by radix is found by halving first; the
         * remainder, always below 2 × radix, is then corrected into 0..radix-1, so it is a single
         * digit that can be appended to the quotient's text. For example, -1 in radix 10 gives
         * quotient 1844674407370955160 and remainder 15, corrected to 1844674407370955161 and 5,
         * which yields 18446744073709551615.
         */
        @JvmStatic
        fun unsignedToString(radix: Int, value: Long): String {
            if (value >= 0L) {
                RadixChecks.checkRadix(radix)
                return java.lang.Long.toString(value, radix)
            }
            // Divide the unsigned value by halving first so it stays non-negative.
            val radixLong = radix.toLong()
            var quotient = ((value ushr 1) / radixLong) shl 1
            var remainder = value - quotient * radixLong
            if (remainder >= radixLong) {
                remainder -= radixLong
                quotient += 1L
            }
            RadixChecks.checkRadix(radix)
            val high = java.lang.Long.toString(quotient, radix)
            RadixChecks.checkRadix(radix)
            val low = java.lang.Long.toString(remainder, radix)
            return high + low
        }

        /**
         * Suspending yield: lets the dispatcher run other work and resumes this continuation
         * afterwards. It returns COROUTINE_SUSPENDED when it really suspended and Unit when it
         * carries on at once, and the context passes through Jobs.ensureActive first. A
         * continuation that is not a DispatchedContinuation has no dispatcher to yield to, so the
         * call returns Unit straight away.
         */
        @JvmStatic
        fun yieldNow(continuation: Continuation<Unit>): Any? {
            val context = continuation.context
            Jobs.ensureActive(context)
            val intercepted = continuation.intercepted()
            val dispatched = if (intercepted is DispatchedContinuation) intercepted else null
            val result: Any?
            if (dispatched != null) {
                val dispatcher = dispatched.dispatcher
                if (CommonDefaults.isDispatchNeeded(dispatcher, context)) {
                    // The continuation's state and resumeMode must be in place before
                    // dispatchYield hands the continuation over to the dispatcher.
                    dispatched.state = Unit
                    dispatched.resumeMode = 1
                    dispatcher.dispatchYield(context, dispatched)
                    result = COROUTINE_SUSPENDED
                } else {
                    // No dispatch is needed here, so the yield goes through a context carrying a
                    // fresh YieldContext. After dispatchYield, that YieldContext's
                    // dispatcherWasUnconfined flag picks the branch below; when the flag stays
                    // false, the dispatcher has taken the continuation and the call suspends.
                    val yieldContext = YieldContext(YieldContext.KEY)
                    val yieldingContext = context.plus(yieldContext)
                    dispatched.state = Unit
                    dispatched.resumeMode = 1
                    dispatcher.dispatchYield(yieldingContext, dispatched)
                    if (yieldContext.dispatcherWasUnconfined) {
                        val eventLoop = EventLoops.current()
                        val unconfinedQueue = eventLoop.unconfinedQueue
                        // With the dispatcher unconfined and nothing queued on the current event
                        // loop, there is nothing to yield to, so the call continues without
                        // suspending.
                        if (unconfinedQueue?.isEmpty() ?: true) {
                            result = Unit
                        } else if (eventLoop.useCount < 4294967296L) {
                            // No unconfined loop is running yet: run the queued work here.
                            eventLoop.incrementUseCount(true)
                            try {
                                dispatched.run()
                                while (eventLoop.processUnconfinedEvent()) {
                                }
                            } catch (e: Throwable) {
                                // A throw from running the continuation or draining the queue goes
                                // to handleFatalException. The use count is lowered here only when
                                // that handler itself throws, just before rethrowing; otherwise
                                // the normal decrement after the catch runs.
                                try {
                                    dispatched.handleFatalException(e)
                                } catch (e1: Throwable) {
                                    eventLoop.decrementUseCount(true)
                                    throw e1
                                }
                            }
                            eventLoop.decrementUseCount(true)
                            result = Unit
                        } else {
                            dispatched.state = Unit
                            dispatched.resumeMode = 1
                            // Another unconfined loop is already active, so the continuation is
                            // queued on it and this call suspends until that loop runs it.
                            eventLoop.dispatchUnconfined(dispatched)
                            result = COROUTINE_SUSPENDED
                        }
                    } else {
                        result = COROUTINE_SUSPENDED
                    }
                }
            } else {
                result = Unit
            }
            if (result === COROUTINE_SUSPENDED) {
                return result
            }
            return Unit
        }

        /**
         * Builds a Json instance from the default configuration and builderAction. Only
         * encodeDefaults, ignoreUnknownKeys and coerceInputValues are seeded into the builder and
         * read back after builderAction, so only those three can change the result. isLenient, the
         * indent, the class discriminator settings, alternative names, case-insensitive enums and
         * the serializers module all come from the defaults. The instance is built only when the
         * default indent is four spaces; otherwise illegalArgument is raised and null returned.
         */
        @JvmStatic
        fun buildJson(builderAction: Func1): JsonInstance? {
            val defaults = JsonFormat.Default
            val builder = JsonSettingsBuilder()
            val configuration = defaults.configuration
            val isLenient = configuration.isLenient
            builder.encodeDefaults = configuration.encodeDefaults
            val indent = configuration.prettyPrintIndent
            builder.coerceInputValues = configuration.coerceInputValues
            val classDiscriminator = configuration.classDiscriminator
            val classDiscriminatorMode = configuration.classDiscriminatorMode
            val useAlternativeNames = configuration.useAlternativeNames
            builder.ignoreUnknownKeys = configuration.ignoreUnknownKeys
            val serializersModule = defaults.serializersModule
            val decodeEnumsCaseInsensitive = configuration.decodeEnumsCaseInsensitive
            builderAction.call(builder)
            if (indent == "    ") {
                val settings = JsonSettings(
                    builder.encodeDefaults, builder.ignoreUnknownKeys, isLenient, indent, builder.coerceInputValues,
                    classDiscriminator, useAlternativeNames, classDiscriminatorMode, decodeEnumsCaseInsensitive
                )
                return JsonInstance(settings, serializersModule)
            }
            Errors.illegalArgument("Indent should not be specified when default printing mode is used")
            return null
        }

        /**
         * A restartable composable that fills in defaults for a vertical lazy list and passes
         * everything to ComposeUtils.lazyList. changed carries the caller's per-parameter change
         * bits, and default marks omitted arguments: bit 1 for the modifier, bit 2 for the state
         * and bit 8 for reverseLayout. When the composer does not skip, defaults are resolved;
         * when it skips, the passed values are kept. Either way, a LazyColumnRestart built from
         * the final values is stored on the restart scope.
         */
        @JvmStatic
        fun LazyColumn(
            modifier: Modifier,
            state: LazyListState,
            contentPadding: PaddingValues,
            reverseLayout: Boolean,
            verticalArrangement: VerticalArrangement,
            horizontalAlignment: HorizontalAlignment,
            flingBehavior: FlingBehavior,
            userScrollEnabled: Boolean,
            overscrollEffect: OverscrollEffect,
            content: Func1,
            composer: Composer,
            changed: Int,
            default: Int,
        ) {
            var reverse = reverseLayout
            var scrollEnabled = userScrollEnabled
            composer.startRestartGroup(53695811)
            val defaultModifier = default and 1
            val dirty: Int
            var modifierValue: Modifier
            if (defaultModifier != 0) {
                dirty = changed or 6
                modifierValue = modifier
            } else if ((changed and 6) == 0) {
                modifierValue = modifier
                // For each parameter the caller has not already classified, the composer is asked
                // whether it changed, and the answer is or-ed into that parameter's bit group: 4
                // or 2 for the modifier, 32 or 16 for the state.
                dirty = (if (composer.changed(modifier)) 4 else 2) or changed
            } else {
                modifierValue = modifier
                dirty = changed
            }
            val stateDirty: Int
            var stateValue: LazyListState
            if ((default and 2) == 0) {
                stateValue = state
                if (composer.changed(state)) {
                    stateDirty = 32
                } else {
                    stateDirty = 16
                }
            } else {
                stateValue = state
                stateDirty = 16
            }
            val withState = dirty or stateDirty
            var withReverse = withState or 0x180
            val defaultReverse = default and 8
            if (defaultReverse != 0) {
                withReverse = withState or 0xd80
            } else if ((changed and 0xc00) == 0) {
                withReverse = withReverse or (if (composer.changedBoolean(reverse)) 2048 else 1024)
            }
            // Bits for the remaining parameters are or-ed in as one fixed block without asking the
            // composer; only content is checked, by instance.
            var allDirty = withReverse or 0x2cb2000 or (if (composer.changedInstance(content)) 536870912 else 268435456)
            val fling: FlingBehavior
            val arrangement: VerticalArrangement
            val overscroll: OverscrollEffect
            val alignment: HorizontalAlignment
            val padding: PaddingValues
            // shouldExecute receives the low dirty bit and whether the masked dirty bits differ
            // from a fixed pattern. When it returns false, the whole body is skipped and the
            // previous output stays.
            if (composer.shouldExecute(allDirty and 1, (0x12492493 and allDirty) != 306783378)) {
                composer.startDefaults()
                val paramsDirty: Int
                if ((changed and 1) != 0 && !composer.defaultsInvalid()) {
                    composer.skipToGroupEnd()
                    arrangement = verticalArrangement
                    alignment = horizontalAlignment
                    fling = flingBehavior
                    overscroll = overscrollEffect
                    paramsDirty = (if ((default and 2) != 0) allDirty and 0x70.inv() else allDirty) and 0xf1c71fff.toInt()
                    padding = contentPadding
                } else {
                    // In this branch the padding is always zero, scrolling is enabled, and fling,
                    // overscroll and alignment come from defaults. The modifier, state and
                    // reverseLayout are replaced only when their default bit is set. The
                    // arrangement follows the final reverse flag: top when not reversed, bottom
                    // when reversed.
                    modifierValue = if (defaultModifier != 0) EmptyModifier.INSTANCE else modifierValue
                    if ((default and 2) != 0) {
                        stateValue = LazyListStates.remember(composer)
                        allDirty = allDirty and 0x70.inv()
                    }
                    padding = FixedPadding(0.0f, 0.0f, 0.0f, 0.0f)
                    if (defaultReverse != 0) {
                        reverse = false
                    }
                    val edgeArrangement = if (!reverse) CommonDefaults.top else CommonDefaults.bottom
                    val start = Alignments.start
                    val defaultFling = FlingBehaviors.remember(composer)
                    overscroll = OverscrollEffects.remember(composer)
                    paramsDirty = allDirty and 0xf1c71fff.toInt()
                    fling = defaultFling
                    arrangement = edgeArrangement
                    scrollEnabled = true
                    alignment = start
                }
                composer.endDefaults()
                // For a column, the fifth argument is true and the horizontal alignment and
                // vertical arrangement fill the two slots after overscroll. The two slots after
                // those, which LazyRow fills, stay null.
                ComposeUtils.lazyList(
                    modifierValue, stateValue, padding, reverse, true, fling, scrollEnabled, overscroll, alignment, arrangement,
                    null, null, content, composer,
                    0x30180000 or ((paramsDirty and 0xe) or 0x6000 or (paramsDirty and 0x70) or 0x180 or (paramsDirty and 0x1c00)),
                    (paramsDirty shr 18) and 0x1c00, 6400
                )
            } else {
                composer.skipToGroupEnd()
                arrangement = verticalArrangement
                alignment = horizontalAlignment
                fling = flingBehavior
                overscroll = overscrollEffect
                padding = contentPadding
            }
            // When endRestartGroup returns a scope, the restart lambda captures the resolved
            // values rather than the raw arguments, together with the original changed and default
            // bits.
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope = LazyColumnRestart(
                    modifierValue, stateValue, padding, reverse, arrangement, alignment, fling, scrollEnabled, overscroll,
                    content, changed, default
                )
            }
        }

        /**
         * Horizontal counterpart of LazyColumn: it resolves defaults and calls
         * ComposeUtils.lazyList with reverse layout false and the row slots filled. Only the
         * modifier and contentPadding are checked for changes. Bit 4 of default marks an omitted
         * contentPadding, which becomes zero padding when defaults are computed.
         */
        @JvmStatic
        fun LazyRow(
            modifier: Modifier,
            state: LazyListState,
            contentPadding: PaddingValues,
            horizontalArrangement: HorizontalArrangement,
            verticalAlignment: VerticalAlignment,
            flingBehavior: FlingBehavior,
            userScrollEnabled: Boolean,
            overscrollEffect: OverscrollEffect,
            content: Func1,
            composer: Composer,
            changed: Int,
            default: Int,
        ) {
            var scrollEnabled = userScrollEnabled
            composer.startRestartGroup(-1884325601)
            val dirty: Int
            if ((changed and 6) == 0) {
                dirty = (if (composer.changed(modifier)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            var withPadding = dirty or 0x10
            val defaultPadding = default and 4
            var padding: PaddingValues
            if (defaultPadding != 0) {
                withPadding = dirty or 0x190
                padding = contentPadding
            } else if ((changed and 0x180) == 0) {
                padding = contentPadding
                withPadding = withPadding or (if (composer.changed(contentPadding)) 256 else 128)
            } else {
                padding = contentPadding
            }
            val allDirty = withPadding or 0x2cb0c00 or (if (composer.changedInstance(content)) 536870912 else 268435456)
            val overscroll: OverscrollEffect
            val stateValue: LazyListState
            val fling: FlingBehavior
            val alignment: VerticalAlignment
            if (composer.shouldExecute(allDirty and 1, (0x12492493 and allDirty) != 306783378)) {
                composer.startDefaults()
                val paramsDirty: Int
                if ((changed and 1) != 0 && !composer.defaultsInvalid()) {
                    composer.skipToGroupEnd()
                    paramsDirty = allDirty and 0xf1c7ff8f.toInt()
                    stateValue = state
                    alignment = verticalAlignment
                    fling = flingBehavior
                    overscroll = overscrollEffect
                } else {
                    // Unlike the padding, the state, top alignment, fling, overscroll and scroll
                    // flag are replaced whenever defaults are computed here, whatever default
                    // says.
                    stateValue = LazyListStates.remember(composer)
                    if (defaultPadding != 0) {
                        padding = FixedPadding(0.0f, 0.0f, 0.0f, 0.0f)
                    }
                    alignment = Alignments.top
                    fling = FlingBehaviors.remember(composer)
                    overscroll = OverscrollEffects.remember(composer)
                    paramsDirty = allDirty and 0xf1c7ff8f.toInt()
                    scrollEnabled = true
                }
                composer.endDefaults()
                ComposeUtils.lazyList(
                    modifier, stateValue, padding, false, false, fling, scrollEnabled, overscroll, null, null,
                    alignment, horizontalArrangement, content, composer,
                    (paramsDirty and 0xe) or 0x6000 or (paramsDirty and 0x380) or 0x180c00,
                    0x1b0 or ((paramsDirty shr 18) and 0x1c00), 1792
                )
            } else {
                composer.skipToGroupEnd()
                alignment = verticalAlignment
                fling = flingBehavior
                overscroll = overscrollEffect
                stateValue = state
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope = LazyRowRestart(
                    modifier, stateValue, padding, horizontalArrangement, alignment, fling, scrollEnabled, overscroll,
                    content, changed, default
                )
            }
        }

        /**
         * Copies a platform back gesture into BackEventData. BackEvent offers frameTimeMillis only
         * from API level 36, so older devices report 0 for it.
         */
        @JvmStatic
        fun toBackEventData(event: BackEvent): BackEventData {
            val touchX = event.touchX
            val touchY = event.touchY
            val progress = event.progress
            val swipeEdge = event.swipeEdge
            val frameTimeMillis = if (Build.VERSION.SDK_INT >= 36) event.frameTimeMillis else 0L
            return BackEventData(swipeEdge, progress, touchX, touchY, frameTimeMillis)
        }

        /**
         * Shows a player on an Android view chosen by surfaceType. Type 1 takes the branch with
         * SurfaceViewAttacher and SurfaceViewDetacher, type 2 the branch with TextureViewFactory,
         * TextureViewAttacher and TextureViewDetacher, and any other value raises illegalArgument.
         * Each rememberedValue read is matched to a slot by call order, so the order of reads
         * within a branch must not change; separate replace groups keep the two branches' slots
         * apart.
         */
        @JvmStatic
        fun PlayerSurface(player: Player, modifier: Modifier, surfaceType: Int, composer: Composer, changed: Int) {
            composer.startRestartGroup(12998269)
            var dirty: Int
            if ((changed and 6) == 0) {
                dirty = (if (composer.changedInstance(player)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(modifier)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changedInt(surfaceType)) 256 else 128)
            }
            if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
                val empty = Composers.empty
                if (surfaceType != 1) {
                    if (surfaceType != 2) {
                        composer.startReplaceGroup(-393496186)
                        composer.endReplaceGroup(false)
                        Errors.illegalArgument(Concat.intSuffix(surfaceType, "Unrecognized surface type: "))
                        return
                    }
                    composer.startReplaceGroup(-393503123)
                    // These callbacks are fixed singletons, so each is remembered once and never
                    // replaced.
                    var factoryValue = composer.rememberedValue()
                    if (factoryValue === empty) {
                        factoryValue = TextureViewFactory.INSTANCE
                        composer.updateRememberedValue(factoryValue)
                    }
                    val createView = factoryValue as Func1
                    var attachValue = composer.rememberedValue()
                    if (attachValue === empty) {
                        attachValue = TextureViewAttacher.INSTANCE
                        composer.updateRememberedValue(attachValue)
                    }
                    val attachView = attachValue as Func2
                    var detachValue = composer.rememberedValue()
                    if (detachValue === empty) {
                        detachValue = TextureViewDetacher.INSTANCE
                        composer.updateRememberedValue(detachValue)
                    }
                    // The last argument, 32, sets the 0x20 default bit, so PlayerSurfaceInternal
                    // treats onDisposed as omitted and substitutes its own remembered lambda.
                    PlayerSurfaceInternal(
                        player, modifier, createView, attachView, detachValue as Func2, null, composer,
                        (dirty and 0xe) or 0x6d80 or (dirty and 0x70), 32
                    )
                    composer.endReplaceGroup(false)
                } else {
                    composer.startReplaceGroup(684642547)
                    // This branch keeps a remembered mutable state that is shared by the factory
                    // lambda and the dispose lambda built below.
                    var stateValue = composer.rememberedValue()
                    if (stateValue === empty) {
                        stateValue = States.mutableStateOf(null)
                        composer.updateRememberedValue(stateValue)
                    }
                    val viewState = stateValue as MutableState<Any?>
                    var factoryValue = composer.rememberedValue()
                    if (factoryValue === empty) {
                        factoryValue = StateLambda(viewState, 9)
                        composer.updateRememberedValue(factoryValue)
                    }
                    val createView = factoryValue as Func1
                    var scopeValue = composer.rememberedValue()
                    if (scopeValue === empty) {
                        scopeValue = Effects.createCoroutineScope(composer)
                        composer.updateRememberedValue(scopeValue)
                    }
                    val coroutineScope = scopeValue as CompositionScope
                    // The dispose lambda is rebuilt whenever the remembered coroutine scope
                    // instance changes, so it always refers to the current scope.
                    val scopeChanged = composer.changedInstance(coroutineScope)
                    var disposeValue = composer.rememberedValue()
                    if (scopeChanged || disposeValue === empty) {
                        disposeValue = ScopeLambda(20, coroutineScope, viewState)
                        composer.updateRememberedValue(disposeValue)
                    }
                    val onDisposed = disposeValue as Func1
                    var attachValue = composer.rememberedValue()
                    if (attachValue === empty) {
                        attachValue = SurfaceViewAttacher.INSTANCE
                        composer.updateRememberedValue(attachValue)
                    }
                    val attachView = attachValue as Func2
                    var detachValue = composer.rememberedValue()
                    if (detachValue === empty) {
                        detachValue = SurfaceViewDetacher.INSTANCE
                        composer.updateRememberedValue(detachValue)
                    }
                    // Passing 0 as default means the onDisposed built above is used as given.
                    PlayerSurfaceInternal(
                        player, modifier, createView, attachView, detachValue as Func2, onDisposed, composer,
                        (dirty and 0xe) or 0x6d80 or (dirty and 0x70), 0
                    )
                    composer.endReplaceGroup(false)
                }
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope = PlayerSurfaceRestart(player, modifier, surfaceType, changed)
            }
        }

        /**
         * Hosts the player's view through AndroidViews.androidView. Once a view exists, it ties
         * the view to the player with two effects keyed on view and player: a disposable effect
         * built from the player, onDisposed and the view, and a launched effect that receives
         * attachView and detachView. While no view is available, only an empty replace group is
         * emitted, which keeps the slot layout stable.
         */
        @JvmStatic
        fun PlayerSurfaceInternal(
            player: Player,
            modifier: Modifier,
            createView: Func1,
            attachView: Func2,
            detachView: Func2,
            onDisposed: Func1?,
            composer: Composer,
            changed: Int,
            default: Int,
        ) {
            composer.startRestartGroup(25948461)
            var dirty: Int
            if ((changed and 6) == 0) {
                dirty = (if (composer.changedInstance(player)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(modifier)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changedInstance(createView)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.changedInstance(attachView)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.changedInstance(detachView)) 16384 else 8192)
            }
            val defaultDisposed = default and 0x20
            var disposed: Func1?
            if (defaultDisposed != 0) {
                // An omitted onDisposed is marked in dirty with its whole bit group set and is
                // replaced below by a remembered IndexedLambda.
                dirty = dirty or 0x30000
                disposed = onDisposed
            } else if ((0x30000 and changed) == 0) {
                disposed = onDisposed
                dirty = dirty or (if (composer.changedInstance(onDisposed)) 131072 else 65536)
            } else {
                disposed = onDisposed
            }
            if (composer.shouldExecute(dirty and 1, (0x12493 and dirty) != 74898)) {
                val empty = Composers.empty
                if (defaultDisposed != 0) {
                    var noOp = composer.rememberedValue()
                    if (noOp === empty) {
                        noOp = IndexedLambda(2)
                        composer.updateRememberedValue(noOp)
                    }
                    disposed = noOp as Func1
                }
                var stateValue = composer.rememberedValue()
                if (stateValue === empty) {
                    stateValue = States.mutableStateOf(null)
                    composer.updateRememberedValue(stateValue)
                }
                val viewState = stateValue as MutableState<Any?>
                // A value of 256 in the createView bit group means createView was marked changed,
                // which forces a new FactoryWrapper; otherwise the remembered one is reused.
                val createChanged = (dirty and 0x380) == 256
                var factoryValue = composer.rememberedValue()
                if (createChanged || factoryValue === empty) {
                    factoryValue = FactoryWrapper(createView, 1)
                    composer.updateRememberedValue(factoryValue)
                }
                val factory = factoryValue as Func1
                var resetValue = composer.rememberedValue()
                if (resetValue === empty) {
                    resetValue = IndexedLambda(3)
                    composer.updateRememberedValue(resetValue)
                }
                val onReset = resetValue as Func1
                var updateValue = composer.rememberedValue()
                if (updateValue === empty) {
                    updateValue = StateLambda(viewState, 10)
                    composer.updateRememberedValue(updateValue)
                }
                AndroidViews.androidView(factory, modifier, onReset, null, updateValue as Func1, composer, (dirty and 0x70) or 0x6180, 8)
                // The view is read from viewState after androidView. It can be null, and then no
                // effects are set up.
                val value = viewState.value as View?
                if (value == null) {
                    composer.startReplaceGroup(-63030198)
                    composer.endReplaceGroup(false)
                } else {
                    composer.startReplaceGroup(-63030197)
                    // The dispose effect is rebuilt when the player or view instance changed or
                    // onDisposed was marked changed (131072 in its group). The attach effect below
                    // likewise watches detachView (16384) and attachView (2048).
                    val disposeChanged = composer.changedInstance(player) or ((0x70000 and dirty) == 131072) or composer.changedInstance(value)
                    var disposeEffect = composer.rememberedValue()
                    if (disposeChanged || disposeEffect === empty) {
                        disposeEffect = ViewLambda(player, disposed, value, 19)
                        composer.updateRememberedValue(disposeEffect)
                    }
                    Effects.disposableEffect(value, player, disposeEffect as Func1, composer)
                    val attachChanged = composer.changedInstance(player) or composer.changedInstance(value) or
                        ((0xe000 and dirty) == 16384) or ((dirty and 0x1c00) == 2048)
                    var attachEffect = composer.rememberedValue()
                    val view: View
                    if (!attachChanged && attachEffect !== empty) {
                        view = value
                    } else {
                        view = value
                        val effect = ViewEffect(player, view, attachView, detachView, null, 2)
                        composer.updateRememberedValue(effect)
                        attachEffect = effect
                    }
                    Effects.launchedEffect(view, player, attachEffect as Func2, composer)
                    composer.endReplaceGroup(false)
                }
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope = PlayerSurfaceInternalRestart(player, modifier, createView, attachView, detachView, disposed, changed, default)
            }
        }

        /**
         * Creates a primitive descriptor with DefaultPrimitiveKind.INSTANCE for serialName after
         * two checks. The name must not be blank, and it must not equal the serial name of any
         * built-in serializer, so that each name identifies one serializer. Either failure raises
         * illegalArgument and returns null.
         */
        @JvmStatic
        fun primitiveDescriptor(serialName: String): PrimitiveDescriptor? {
            val kind = DefaultPrimitiveKind.INSTANCE
            if (!BlankChecks.isBlank(serialName)) {
                val iterator = BuiltinSerializers.serializers.values.iterator()
                while (iterator.hasNext()) {
                    val serializer = iterator.next() as KSerializer<*>
                    if (serialName == serializer.descriptor.serialName) {
                        Errors.illegalArgument(
                            Indents.trimIndent(
                                Concat.builderOf(
                                    "\n                The name of serial descriptor should uniquely identify associated serializer.\n                For serial name ",
                                    serialName, " there already exists "
                                ).append(Reflection.kotlinClass(serializer.javaClass).simpleName())
                                    .append(".\n                Please refer to SerialDescriptor documentation for additional information.\n            ")
                                    .toString()
                            )
                        )
                        return null
                    }
                }
                return PrimitiveDescriptor(serialName, kind)
            }
            Errors.illegalArgument("Blank serial names are prohibited")
            return null
        }

        /**
         * Sets owner on the recompose scope of each anchored group. For each anchor, the group's
         * first data slot is read only when the group has any slots, that is, when its slot index
         * is below the data index of the next group. A group with no slots, or whose first slot is
         * not a RecomposeScope, is left alone, and an empty list does nothing.
         */
        @JvmStatic
        fun adoptScopes(writer: SlotWriter, anchors: List<*>, owner: ScopeOwner) {
            if (!anchors.isEmpty()) {
                val size = anchors.size
                for (index in 0 until size) {
                    val anchorIndex = writer.anchorIndex(anchors[index] as Anchor)
                    val slotIndex = writer.slotIndex(writer.groupIndexToAddress(anchorIndex), writer.groups)
                    val groups = writer.groups
                    val slot: Any?
                    if (slotIndex < writer.dataIndex(writer.groupIndexToAddress(anchorIndex + 1), groups)) {
                        val address = writer.dataIndexToDataAddress(slotIndex)
                        slot = writer.slots[address]
                    } else {
                        slot = Composers.empty
                    }
                    val scope = if (slot is RecomposeScope) slot else null
                    if (scope != null) {
                        scope.owner = owner
                    }
                }
            }
        }

        /**
         * Runs a decay animation from animationState, with each frame handled by a FrameStep built
         * over targetOffset, consumed, scope and onAnimationStep. A non-zero current velocity
         * makes it a sequential animation. After the animation, consumed.element gives how far it
         * got, so a target of 300 with 280 consumed returns 20 remaining, together with the
         * animation state.
         */
        @JvmStatic
        suspend fun animateWithDecay(
            scope: ScrollScope,
            targetOffset: Float,
            animationState: AnimationState,
            decaySpec: DecayAnimationSpec,
            onAnimationStep: Func1,
        ): AnimationResult {
            val consumed = FloatRef()
            val sequentialAnimation = !((animationState.velocity() as Number).toFloat() == 0.0f)
            val step = FrameStep(targetOffset, consumed, scope, onAnimationStep, 0)
            ComposeUtils.animateDecay(animationState, decaySpec, sequentialAnimation, step)
            val remaining = targetOffset - consumed.element
            return AnimationResult(remaining, animationState)
        }

        /**
         * Scrolls by one frame's delta and reports the amount consumed to onAnimationStep. A
         * cancelled scroll counts as 0 consumed and also stops the animation. The animation is
         * also cancelled when consumed differs from delta by more than 0.5: delta 10 with 4
         * consumed differs by 6 and cancels, while 9.8 consumed differs by 0.2 and continues.
         */
        @JvmStatic
        fun scrollAndReport(animationScope: AnimationScope, scope: ScrollScope, onAnimationStep: Func1, delta: Float) {
            var consumed: Float
            try {
                consumed = scope.scrollBy(delta)
            } catch (e: CancellationException) {
                animationScope.cancelAnimation()
                consumed = 0.0f
            }
            onAnimationStep.call(consumed)
            if (Math.abs(delta - consumed) > 0.5f) {
                animationScope.cancelAnimation()
            }
        }

        /**
         * Animates towards targetOffset with animationSpec, with offsetLimit given to FrameStep.
         * Afterwards the velocity passes through coerceToTarget against the initial velocity, so
         * it never goes beyond that velocity in its direction. The returned state is a copy with
         * that velocity, and the remaining distance is targetOffset minus consumed.
         */
        @JvmStatic
        suspend fun animateWithTarget(
            scope: ScrollScope,
            targetOffset: Float,
            offsetLimit: Float,
            animationState: AnimationState,
            animationSpec: AnimationSpec,
            onAnimationStep: Func1,
        ): AnimationResult {
            val consumed = FloatRef()
            val initialVelocity = (animationState.velocity() as Number).toFloat()
            val sequentialAnimation = !((animationState.velocity() as Number).toFloat() == 0.0f)
            val step = FrameStep(offsetLimit, consumed, scope, onAnimationStep, 1)
            ComposeUtils.animateTo(animationState, targetOffset, animationSpec, sequentialAnimation, step)
            val velocity = coerceToTarget((animationState.velocity() as Number).toFloat(), initialVelocity)
            val remaining = targetOffset - consumed.element
            val finalState = AnimationStates.copy(animationState, 0.0f, velocity, 29)
            return AnimationResult(remaining, finalState)
        }

        /**
         * Builds a non-class descriptor; blank names and StructureKind.CLASS are rejected with
         * illegalArgument and null. builderAction fills a ClassSerialDescriptorBuilder first, and
         * the element count passed on is its number of element names after that.
         */
        @JvmStatic
        fun buildSerialDescriptor(serialName: String, kind: SerialKind, typeParameters: Array<SerialDescriptor>, builderAction: Func1): BuiltSerialDescriptor? {
            if (!BlankChecks.isBlank(serialName)) {
                if (kind != StructureKinds.CLASS) {
                    val builder = ClassSerialDescriptorBuilder(serialName)
                    builderAction.call(builder)
                    return BuiltSerialDescriptor(serialName, kind, builder.elementNames.size, ArrayLists.toList(typeParameters), builder)
                }
                Errors.illegalArgument("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead")
                return null
            }
            Errors.illegalArgument("Blank serial names are prohibited")
            return null
        }

        /**
         * Applies the same checks as buildSerialDescriptor but runs no builder action, so the
         * element count is whatever a fresh builder holds.
         */
        @JvmStatic
        fun buildPlainSerialDescriptor(serialName: String, kind: SerialKind, typeParameters: Array<SerialDescriptor>): BuiltSerialDescriptor? {
            if (!BlankChecks.isBlank(serialName)) {
                if (kind != StructureKinds.CLASS) {
                    val builder = ClassSerialDescriptorBuilder(serialName)
                    return BuiltSerialDescriptor(serialName, kind, builder.elementNames.size, ArrayLists.toList(typeParameters), builder)
                }
                Errors.illegalArgument("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead")
                return null
            }
            Errors.illegalArgument("Blank serial names are prohibited")
            return null
        }

        /**
         * Caps value at target in target's direction. Initial 100 with final 120 gives 100, final
         * 80 stays 80, and initial -50 with final -70 gives -50. A target of 0 always gives 0, and
         * a value on the other side of 0 from the target passes through unchanged.
         */
        @JvmStatic
        fun coerceToTarget(value: Float, target: Float): Float {
            if (target == 0.0f) {
                return 0.0f
            }
            if (if (target > 0.0f) value > target else value < target) {
                return target
            }
            return value
        }

        /**
         * Reorders constraints so the main axis comes first. Horizontal keeps them as they are,
         * and any other orientation swaps the width and height bounds; for example, width 10..100
         * and height 20..200 become width 20..200 and height 10..100.
         */
        @JvmStatic
        fun orientedConstraints(constraints: Long, orientation: LayoutOrientation): Long {
            val horizontal = LayoutOrientation.Horizontal
            return ConstraintsFactory.create(
                if (orientation == horizontal) Constraints.minWidth(constraints) else Constraints.minHeight(constraints),
                if (orientation == horizontal) Constraints.maxWidth(constraints) else Constraints.maxHeight(constraints),
                if (orientation == horizontal) Constraints.minHeight(constraints) else Constraints.minWidth(constraints),
                if (orientation == horizontal) Constraints.maxHeight(constraints) else Constraints.maxWidth(constraints)
            )
        }

        /**
         * Keeps both maxima, always zeroes the minimum width, and keeps the minimum height only
         * when bit 4 of mask is set. For example, minimums 10 and 20 become 0 and 20 with mask 4,
         * and 0 and 0 with mask 0.
         */
        @JvmStatic
        fun copyWithMinimumsCleared(mask: Int, constraints: Long): Long {
            return ConstraintsFactory.create(
                0,
                Constraints.maxWidth(constraints),
                if ((mask and 4) != 0) Constraints.minHeight(constraints) else 0,
                Constraints.maxHeight(constraints)
            )
        }

        /**
         * Wraps block in a BlockWrapper, suspends in runner.execute and returns whatever that
         * returns.
         */
        @JvmStatic
        suspend fun executeWith(runner: SuspendingRunner, block: Func2): Any? {
            return runner.execute(BlockWrapper(block, null, 1))
        }

        /**
         * Map-style equality: the same instance is equal, another Map is equal when its entries
         * equal those of map, and anything else, null included, is not.
         */
        @JvmStatic
        fun mapEquals(other: Any?, map: Map<*, *>): Boolean {
            if (map === other) {
                return true
            }
            if (other is Map<*, *>) {
                return map.entries == other.entries
            }
            return false
        }

        /**
         * Binary search for the paragraph whose [startIndex, endIndex) range contains offset;
         * offsets past the last paragraph's end fail at once. Because the ranges are half-open, an
         * offset equal to the last end lies past every paragraph, so the search gives a negative
         * index and the range check fails. That is why getCursorOffset handles this case itself.
         * For example, with paragraphs [0,5) and [5,12), offset 5 gives 1 and offset 4 gives 0.
         */
        @JvmStatic
        fun findParagraphIndex(offset: Int, list: List<*>): Int {
            val lastEnd = (CollectionUtils.last(list) as ParagraphInfo).endIndex
            if (offset > (CollectionUtils.last(list) as ParagraphInfo).endIndex) {
                Requirements.fail("Index " + offset + " should be less or equal than last line's end " + lastEnd)
            }
            var high = list.size - 1
            var low = 0
            var index = 0
            while (true) {
                if (low > high) {
                    // -(low + 1) encodes where offset would be inserted. It is always negative, so
                    // the range check below rejects it.
                    index = -(low + 1)
                    break
                }
                index = (low + high) ushr 1
                val paragraph = list[index] as ParagraphInfo
                val comparison: Int
                if (paragraph.startIndex > offset) {
                    comparison = 1
                } else if (paragraph.endIndex <= offset) {
                    comparison = -1
                } else {
                    comparison = 0
                }
                if (comparison < 0) {
                    low = index + 1
                    continue
                }
                if (comparison <= 0) {
                    break
                }
                high = index - 1
            }
            if (index >= 0 && index < list.size) {
                return index
            }
            Requirements.fail(
                IntConcat.builderAround(index, "Found paragraph index ", " should be in range [0, ").append(list.size)
                    .append(").\nDebug info: index=").append(offset).append(", paragraphs=[")
                    .append(Joining.joinToString(list, null, ItemDescriber(9), 31)).append(']').toString()
            )
            return index
        }

        @JvmStatic
        fun findParagraphByLine(lineIndex: Int, list: List<*>): Int {
            var high = list.size - 1
            var low = 0
            while (low <= high) {
                val middle = (low + high) ushr 1
                val paragraph = list[middle] as ParagraphInfo
                val comparison: Int
                if (paragraph.startLineIndex > lineIndex) {
                    comparison = 1
                } else if (paragraph.endLineIndex <= lineIndex) {
                    comparison = -1
                } else {
                    comparison = 0
                }
                if (comparison < 0) {
                    low = middle + 1
                    continue
                }
                if (comparison <= 0) {
                    return middle
                }
                high = middle - 1
            }
            return -(low + 1)
        }

        /**
         * Finds the paragraph under a y position using [top, bottom) ranges. y at or below 0 maps
         * to the first paragraph and y at or beyond the last bottom maps to the last, so positions
         * outside the text clamp instead of missing. A y inside the text that falls in no
         * paragraph's range still returns a negative value.
         */
        @JvmStatic
        fun findParagraphByY(list: ArrayList<*>, y: Float): Int {
            if (y <= 0.0f) {
                return 0
            }
            if (y >= (CollectionUtils.last(list) as ParagraphInfo).bottom) {
                return list.size - 1
            }
            var high = list.size - 1
            var low = 0
            while (low <= high) {
                val middle = (low + high) ushr 1
                val paragraph = list[middle] as ParagraphInfo
                val comparison: Int
                if (paragraph.top > y) {
                    comparison = 1
                } else if (paragraph.bottom <= y) {
                    comparison = -1
                } else {
                    comparison = 0
                }
                if (comparison < 0) {
                    low = middle + 1
                    continue
                }
                if (comparison <= 0) {
                    return middle
                }
                high = middle - 1
            }
            return -(low + 1)
        }

        /**
         * Calls action on each non-empty paragraph, starting with the one containing the range's
         * min and stopping before the first one that starts at or after its max. Empty paragraphs,
         * whose start equals their end, are skipped. The min must lie in a paragraph, since
         * findParagraphIndex fails otherwise.
         */
        @JvmStatic
        fun forEachParagraphInRange(list: ArrayList<*>, range: Long, action: Func1) {
            var index = findParagraphIndex(TextRanges.min(range), list)
            val size = list.size
            while (index < size) {
                val paragraph = list[index] as ParagraphInfo
                if (paragraph.startIndex >= TextRanges.max(range)) {
                    break
                }
                if (paragraph.startIndex != paragraph.endIndex) {
                    action.call(paragraph)
                }
                index++
            }
        }

        /**
         * Formats nanoseconds in s, ms or µs, rounded half away from zero and right-aligned to six
         * characters; for example, 1_500_000 ns gives 2 ms. The thresholds sit at 999.5 of the
         * smaller unit so a rounded value never reads 1000: 999_499 ns gives 999 µs and 999_500 ns
         * gives 1 ms. Negative values mirror this with subtraction, and because Long division
         * truncates toward zero, -400 ns gives 0 µs. All three suffixes are three characters long,
         * the seconds one ending in a space.
         */
        @JvmStatic
        fun formatDuration(nanos: Long): String {
            val text: String
            if (nanos <= -999500000L) {
                val builder = StringBuilder()
                text = LongConcat.finish((nanos - 500000000L) / 1000000000L, " s ", builder)
            } else if (nanos <= -999500L) {
                val builder = StringBuilder()
                text = LongConcat.finish((nanos - 500000L) / 1000000L, " ms", builder)
            } else if (nanos <= 0L) {
                val builder = StringBuilder()
                text = LongConcat.finish((nanos - 500L) / 1000L, " \u00b5s", builder)
            } else if (nanos < 999500L) {
                val builder = StringBuilder()
                text = LongConcat.finish((nanos + 500L) / 1000L, " \u00b5s", builder)
            } else if (nanos < 999500000L) {
                val builder = StringBuilder()
                text = LongConcat.finish((nanos + 500000L) / 1000000L, " ms", builder)
            } else {
                val builder = StringBuilder()
                text = LongConcat.finish((nanos + 500000000L) / 1000000000L, " s ", builder)
            }
            return String.format("%6s", text)
        }

        /**
         * Walks from view up through its parents and returns the first TaggedOwner stored under a
         * fixed tag key. The walk ends with null once a parent is not a View, so the search stops
         * at the top of the view tree.
         */
        @JvmStatic
        fun findTaggedOwner(view: View): TaggedOwner? {
            var current: View? = view
            while (current != null) {
                val tag = current.getTag(2131296496)
                val owner = if (tag is TaggedOwner) tag else null
                if (owner != null) {
                    return owner
                }
                val parent = Views.parentOf(current)
                if (parent is View) {
                    current = parent
                    continue
                }
                current = null
            }
            return null
        }
    }
}
