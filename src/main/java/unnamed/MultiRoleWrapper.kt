/*
 * Wraps one untyped delegate and chooses its role from an integer kind. Each method casts the
 * delegate to the one type it needs, so only methods that match the constructed role can run. The
 * roles cover playback commands posted to an executor, profile-install result logging, camera
 * capture-session callbacks, ID3 tag peeking, a depth-ordered node set, image load options,
 * service binding with a connection tracker, and Matrix registration and login probing. The
 * companion holds the Matrix HTTP helpers and a lazily built default instance used for connection
 * tracking.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.hardware.camera2.CameraManager
import android.media.AudioAttributes
import android.util.Log
import android.view.View
import android.view.autofill.AutofillManager
import androidx.profileinstaller.ProfileInstallReceiver
import java.io.EOFException
import java.io.IOException
import java.lang.ref.Cleaner
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.NoSuchElementException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReadWriteLock
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import livekit.org.webrtc.Logging
import livekit.org.webrtc.VideoFrame

class MultiRoleWrapper : ProtocolProvider, CleanupHandle, PlayerCallback, ResultCallback, NetworkCallback,
    ConnectionCallback, CompleterResolver, SequentiallyPollable, Reporter {
    /**
     * Fixed at construction. It picks the delegate that the one-argument constructor builds, and
     * it picks the branch taken by get() and toString().
     */
    val kind: Int
    /**
     * Every method casts this to its own expected type. A method called on an instance built for
     * another role therefore fails with a cast exception instead of doing anything.
     */
    var delegate: Any?

    constructor(kind: Int) {
        this.kind = kind
        // Kind 1 gives the concurrent map used by bindConnection and unbindConnection. Kind 14
        // gives the depth-ordered set used by addNode and removeNode. Kind 18 gives the 10-byte
        // scratch buffer that peekId3Data slides over. Any other kind gets a plain HashSet.
        delegate = when (kind) {
            1 -> ConcurrentHashMap<Any, Any>()
            14 -> SortedNodeSet(NodeOrdering.depthComparator)
            18 -> ScratchBuffer(10)
            else -> HashSet<Any>()
        }
    }

    /**
     * Requires an AutofillManager delegate and forwards the visibility change for the given
     * virtual child id.
     */
    fun notifyVisibilityChanged(view: View, virtualId: Int, isVisible: Boolean) {
        (delegate as AutofillManager).notifyViewVisibilityChanged(view, virtualId, isVisible)
    }

    /**
     * Leaves the delegate null. Only methods that never read the delegate can be used on such an
     * instance, such as the registration and login calls.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
        this.delegate = null
    }

    /**
     * Kind 7 holds the client that onConnectionResult reads.
     */
    constructor(client: com.google.android.gms.common.internal.a) {
        kind = 7
        this.delegate = client
    }

    /**
     * General form: the caller must pass a delegate whose type matches the methods it will call.
     * INSTANCE in the companion is built this way with kind 28 and no delegate.
     */
    constructor(kind: Int, delegate: Any?) {
        this.kind = kind
        this.delegate = delegate
    }

    /**
     * Kind 4 keeps the initial flag inside an AtomicBoolean.
     */
    constructor(delegate: Boolean) {
        kind = 4
        this.delegate = AtomicBoolean(delegate)
    }

    /**
     * Kind 9 stores the system camera service; the cast fails if the returned service is not a
     * CameraManager.
     */
    constructor(context: Context) {
        kind = 9
        this.delegate = context.getSystemService("camera") as CameraManager
    }

    /**
     * Playback commands never touch the engine directly. Each one is wrapped in a runnable and
     * handed to the engine's executor, so commands run in the order the executor gives them.
     */
    override fun setSpeed(rate: Float) =
        (delegate as PlaybackEngine).executor.execute(SpeedRunnable(this, rate, 0))

    override fun logDiagnostic() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Resumes the suspended caller with the response, passing a CloseAction built from the
     * response as the cancellation action.
     */
    override fun proceed(t: NetCall, size: NetResponse) =
        (delegate as PendingContinuation).resumeWithCancellation(CloseAction(21, size), size)

    /**
     * Resumes the same continuation with a Failure wrapping the IOException, so the caller's
     * suspension ends in the error instead of a response.
     */
    override fun onFailure(t: NetCall, x: IOException) {
        (delegate as PendingContinuation).resumeWith(Failure(x))
    }

    /**
     * Maps the result code to its constant name; any unknown code logs an empty message.
     * Afterwards the raw code is always stored on the ProfileInstallReceiver delegate, whichever
     * log level was used.
     */
    override fun onInstallResult(diagnostic: Int, e: Any?) {
        val msg = when (diagnostic) {
            androidx.profileinstaller.ProfileInstaller.RESULT_INSTALL_SUCCESS -> "RESULT_INSTALL_SUCCESS"
            androidx.profileinstaller.ProfileInstaller.RESULT_ALREADY_INSTALLED -> "RESULT_ALREADY_INSTALLED"
            androidx.profileinstaller.ProfileInstaller.RESULT_UNSUPPORTED_ART_VERSION -> "RESULT_UNSUPPORTED_ART_VERSION"
            androidx.profileinstaller.ProfileInstaller.RESULT_NOT_WRITABLE -> "RESULT_NOT_WRITABLE"
            androidx.profileinstaller.ProfileInstaller.RESULT_DESIRED_FORMAT_UNSUPPORTED -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            androidx.profileinstaller.ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            androidx.profileinstaller.ProfileInstaller.RESULT_IO_EXCEPTION -> "RESULT_IO_EXCEPTION"
            androidx.profileinstaller.ProfileInstaller.RESULT_PARSE_EXCEPTION -> "RESULT_PARSE_EXCEPTION"
            androidx.profileinstaller.ProfileInstaller.RESULT_INSTALL_SKIP_FILE_SUCCESS -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            androidx.profileinstaller.ProfileInstaller.RESULT_DELETE_SKIP_FILE_SUCCESS -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Only these three outcomes log at error level with the attached throwable. In that case e
        // must be a Throwable or null, or the cast throws.
        if (diagnostic == androidx.profileinstaller.ProfileInstaller.RESULT_IO_EXCEPTION
            || diagnostic == androidx.profileinstaller.ProfileInstaller.RESULT_PARSE_EXCEPTION
            || diagnostic == androidx.profileinstaller.ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND) {
            android.util.Log.e("ProfileInstaller", msg, e as Throwable?)
        } else {
            android.util.Log.d("ProfileInstaller", msg)
        }
        (delegate as ProfileInstallReceiver).setResultCode(diagnostic)
    }

    override fun start() = (delegate as PlaybackEngine).executor.execute(ListenerTask(20, this))
    /**
     * The engine fields are written on the caller's thread before the seek is posted, so the
     * target is visible before the executor runs it. For example, seekTo(0) sets atStart and
     * seekPositionMs to 0. seekTo(5000) only sets seekPositionMs and leaves atStart as it was.
     */
    override fun seekTo(positionMs: Long, closestSync: Boolean) {
        if (positionMs == 0L)
            (delegate as PlaybackEngine).atStart = true
        (delegate as PlaybackEngine).seekPositionMs = positionMs
        (delegate as PlaybackEngine).executor.execute(SeekRunnable(this, positionMs, closestSync, 0))
    }

    /**
     * Unlike the other playback commands, flush calls the engine directly on the caller's thread
     * rather than through the executor.
     */
    override fun flush() = (delegate as PlaybackEngine).flush()
    override fun postSize(width: Int, height: Int) {
        (delegate as PlaybackEngine).executor.execute(SizeRunnable(this, width, height, 0))
    }

    override fun enqueue(sample: SurfaceCallback) {
        val engine = delegate as PlaybackEngine
        engine.executor.execute(DispatchTask(24, engine, sample))
    }

    /**
     * Shared Matrix helpers plus the singletons; none of these read an instance delegate.
     */
    companion object GlobalContext {
        /**
         * Monitor for the double-checked creation in getDefault.
         */
        val instanceLock = Any()

        /**
         * A null result means success. Any 2xx code returns null. A 401 is parsed as a
         * user-interactive-auth state. For example, 403 throws the mapped error, and a 401 whose
         * body cannot be parsed as that state throws the error built from code 401.
         */
        @Throws(MatrixError::class)
        fun checkUiaResponse(response: HttpResponse): UiaResponse? {
            val code = response.code
            val body = response.body
            if (code in 200..299) return null
            // 401 means it's the next stage or an error. the rest are errors.
            if (code != 401) throw RequestError.fromResponse(code, TsUtil.parseError(body))
            return RequestError.parseUiaResponse(body)
                ?: throw RequestError.fromResponse(response.code, TsUtil.parseError(body))
        }

        /**
         * The body must be a JSON object with a string user_id; an unparsable body or a missing
         * value throws GenericRequestError.
         */
        @Throws(GenericRequestError::class)
        fun extractUserId(response: HttpResponse): String {
            val root = TsUtil.parseObject(response.body)
            return (root?.get("user_id")?.let { JsonStrings.contentOrNull(it) }
                ?: throw GenericRequestError("no user_id in register response", null))
        }
        /**
         * Trailing slashes are stripped before the fixed prefix is appended, so base "srv//" with
         * v "register" yields "srv/_matrix/client/v3/register".
         */
        fun buildMatrixUrl(base: String, v: String) =
            base.dropLastWhile { it == '/' } + "/_matrix/client/v3/" + v

        /**
         * Volatile so that the unlocked first check in getDefault sees a fully published instance.
         */
        @Volatile var defaultInstance: MultiRoleWrapper? = null

        /** The shared instance JobKey.createRetryingFlow reads. */
        @JvmField val INSTANCE = MultiRoleWrapper(28, null as Any?)

        /**
         * Double-checked locking: the lock is taken only while no instance exists, and the null
         * test is repeated inside it so concurrent callers build just one. Kind 1 makes the
         * default a connection tracker backed by a ConcurrentHashMap.
         */
        fun getDefault(): MultiRoleWrapper {
            if(defaultInstance == null) {
                synchronized(instanceLock) {
                    if(defaultInstance == null) {
                        defaultInstance = MultiRoleWrapper(1)
                    }
                }
            }
            return defaultInstance!!
        }
        val defaultPool = IndexedAction(9)

        @Volatile
        var cachedInstance: MultiRoleWrapper? = null
    }

    /**
     * Every camera callback first asserts it is on the camera thread, then compares sessions by
     * identity under stateLock. Events from a session other than the current one are only logged.
     * A disconnect on the current session reports the event and then stops capture.
     */
    fun onCameraDisconnected(session: CaptureSession) {
        (delegate as CapturerCore).checkIsOnCameraThread()
        synchronized((delegate as CapturerCore).stateLock) {
            val capturer = delegate as CapturerCore
            if (session === capturer.currentSession) {
                capturer.events.onCameraDisconnected()
                (delegate as CapturerCore).stopCapture()
                return
            }
            Logging.b(3, "CameraCapturer", "onCameraDisconnected from another session.")
        }
    }

    /**
     * Same session check as a disconnect: the error text is reported and capture is stopped, but
     * only for the current session.
     */
    fun onCameraError(session: CaptureSession, error: String) {
        (delegate as CapturerCore).checkIsOnCameraThread()
        synchronized((delegate as CapturerCore).stateLock) {
            val capturer = delegate as CapturerCore
            if (session === capturer.currentSession) {
                capturer.events.onCameraError(error)
                (delegate as CapturerCore).stopCapture()
                return
            }
            Logging.b(3, "CameraCapturer", "onCameraError from another session: " + error)
        }
    }

    /**
     * Opening is reported only while no session is current. Otherwise it is logged and ignored.
     */
    fun onCameraOpening() {
        (delegate as CapturerCore).checkIsOnCameraThread()
        synchronized((delegate as CapturerCore).stateLock) {
            val capturer = delegate as CapturerCore
            if (capturer.currentSession == null) {
                capturer.events.onCameraOpening(capturer.cameraName)
                return
            }
            Logging.b(3, "CameraCapturer", "onCameraOpening while session was open.")
        }
    }

    /**
     * onFirstFrameAvailable fires once per run of firstFrameObserved being false. The flag is set
     * right after the event, so later frames skip it.
     */
    fun onFrameCaptured(session: CaptureSession, frame: VideoFrame) {
        (delegate as CapturerCore).checkIsOnCameraThread()
        synchronized((delegate as CapturerCore).stateLock) {
            var capturer = delegate as CapturerCore
            if (session === capturer.currentSession) {
                if (!capturer.firstFrameObserved) {
                    capturer.events.onFirstFrameAvailable()
                    capturer = delegate as CapturerCore
                    capturer.firstFrameObserved = true
                }
                val statistics = capturer.statistics
                // Thread check before counting: a frame arriving on any other thread throws
                // IllegalStateException and is neither counted nor forwarded to the observer.
                if (Thread.currentThread() != (statistics.textureHelper as livekit.org.webrtc.p).b.looper.thread) {
                    throw IllegalStateException("Wrong thread")
                }
                statistics.frameCount++
                (delegate as CapturerCore).observer.onFrameCaptured(frame)
                return
            }
            Logging.b(3, "CameraCapturer", "onFrameCaptured from another session.")
        }
    }

    /**
     * A close is accepted both from the current session and when no session is current. Only a
     * close from a different live session is logged and dropped.
     */
    fun onCameraClosed(session: CaptureSession) {
        (delegate as CapturerCore).checkIsOnCameraThread()
        synchronized((delegate as CapturerCore).stateLock) {
            val capturer = delegate as CapturerCore
            val current = capturer.currentSession
            if (session === current || current == null) {
                capturer.events.onCameraClosed()
                return
            }
            Logging.b(2, "CameraCapturer", "onCameraClosed from another session.")
        }
    }

    /**
     * Builds load options from the request, adjusting two bitmap extras. The config falls back to
     * ARGB_8888 in two cases: transformations are present and the config is not in
     * transformationConfigs, or HARDWARE is requested without allowHardware. RGB_565 stays allowed
     * only when it was requested, there are no transformations, and the config is not ALPHA_8. For
     * example, HARDWARE with allowHardware false writes ARGB_8888 into the extras.
     */
    fun createOptions(request: ImageLoadRequest, size: TargetSize): LoadOptions {
        val context = request.context
        val scale = request.scale
        val precision = request.precision
        val fileSystem = request.fileSystem
        val memoryCachePolicy = request.memoryCachePolicy
        val diskCachePolicy = request.diskCachePolicy
        val networkCachePolicy = request.networkCachePolicy
        val configKey = ImageExtraKeys.bitmapConfig
        var config = ImageRequests.getExtra(request, configKey) as Bitmap.Config?
        val rgb565Key = ImageExtraKeys.allowRgb565
        val allowRgb565 = ImageRequests.getExtra(request, rgb565Key) as Boolean
        val transformationsKey = TransformationKeys.transformations
        val validForTransformations = (ImageRequests.getExtra(request, transformationsKey) as List<*>).isEmpty() ||
            ArrayUtils.contains(BitmapConfigs.transformationConfigs, ImageRequests.getExtra(request, configKey) as Bitmap.Config?)
        val requestedConfig = ImageRequests.getExtra(request, configKey) as Bitmap.Config?
        val hardware = Bitmap.Config.HARDWARE
        // This is false only when the config is HARDWARE and the request does not allow hardware
        // bitmaps.
        val validForHardware = !(requestedConfig == hardware
            && (ImageRequests.getExtra(request, configKey) as Bitmap.Config?) == hardware
            && !(ImageRequests.getExtra(request, ImageExtraKeys.allowHardware) as Boolean))
        if (!validForTransformations || !validForHardware) {
            config = Bitmap.Config.ARGB_8888
        }
        // For example, allowRgb565 true with one transformation yields false, which is then
        // written back below.
        val rgb565 = allowRgb565 && (ImageRequests.getExtra(request, transformationsKey) as List<*>).isEmpty() &&
            config != Bitmap.Config.ALPHA_8
        // Defaults and request extras are merged into a mutable copy so that the overrides below
        // do not touch either source map.
        val merged = MapUtils.plus(request.defaults.extras.data, request.extras.data)
        val extras = LinkedHashMap<Any?, Any?>(merged)
        // The config differs from the request's value only after the ARGB_8888 fallback above, so
        // the extras are normally left untouched.
        if (config != (ImageRequests.getExtra(request, configKey) as Bitmap.Config?)) {
            if (config != null) {
                extras[configKey] = config
            } else {
                extras.remove(configKey)
            }
        }
        // rgb565 can only turn from true to false, so a key is written only when the request asked
        // for RGB_565 and the checks above refused it.
        if (rgb565 != (ImageRequests.getExtra(request, rgb565Key) as Boolean)) {
            extras[rgb565Key] = rgb565
        }
        val values = ExtraValues(CollectionUtils.toImmutableMap(extras))
        return LoadOptions(context, size, scale, precision, null, fileSystem, memoryCachePolicy, diskCachePolicy,
            networkCachePolicy, values)
    }

    /**
     * Reads consecutive ID3 tags at the input's start, decoding only the first with the frame
     * filter and skipping later ones. Scanning stops at end of input, an oversized tag, a
     * recognised audio frame header, or after maxSkip one-byte slides. On those exits the peek
     * position is reset and advanced past all tags seen, so the next read starts at the audio.
     */
    fun peekId3Data(input: PeekableInput, predicate: Id3FrameFilter, maxSkip: Int): TagMetadata? {
        val scratch = delegate as ScratchBuffer
        var peekedId3Bytes = 0
        var metadata: TagMetadata? = null
        while (true) {
            var skipped = 0
            while (true) {
                // The 10-byte window slides one byte per pass. Pass 0 peeks bytes 0 to 9. Pass 1
                // peeks only byte 10, and the window covers indexes 1 to 10. At pass 10 the offset
                // wraps to 0, indexes 10 to 18 are copied down to 0 to 8, and the new byte goes
                // into index 9.
                val offset = skipped % 10
                val end = offset + 10
                if (offset == 0 && skipped != 0) {
                    val data = scratch.data
                    System.arraycopy(data, 10, data, 0, 9)
                }
                val length = if (skipped == 0) 10 else 1
                try {
                    input.peekFully(scratch.data, end - length, length)
                } catch (e: EOFException) {
                    input.resetPeekPosition()
                    input.advancePeekPosition(peekedId3Bytes)
                    return metadata
                }
                scratch.setPosition(offset)
                scratch.setLimit(end)
                if (scratch.bytesLeft() < 3) {
                    Id3FrameFilter.checkBounds(scratch.position, scratch.limit)
                    return null
                }
                // The three bytes are read and then rewound, so the same window can be read again
                // as a four-byte int for the audio-frame test.
                val header = scratch.readUnsignedInt24()
                scratch.position -= 3
                // "ID3" tag marker
                if (header == 4801587) {
                    scratch.skipBytes(3)
                    val version = scratch.readUnsignedByte()
                    // Only tag major versions 2 to 4 are accepted; any other version falls through
                    // to the frame check and the one-byte slide.
                    if (version >= 2 && version <= 4) {
                        scratch.setPosition(offset)
                        val tagStart = scratch.position
                        // Per the ID3v2 header layout, this skips the marker, version, revision
                        // and flags to reach the four-byte synchsafe size, in which each byte
                        // carries 7 bits. Bytes 00 00 02 01 give 2*128+1 = 257 frame bytes, so
                        // tagLength is 267.
                        scratch.skipBytes(6)
                        val framesLength = scratch.readSynchSafeInt()
                        val tagLength = framesLength + 10
                        // An input length of -1 means the length is unknown, so the oversize check
                        // is skipped and the tag is trusted.
                        if (input.length() != -1L && input.peekPosition() + framesLength > input.length()) {
                            Logs.warn("Id3Peeker",
                                StringBuilder("Skipping ID3 tag with tagLength=").append(tagLength)
                                    .append(" greater than input length=").append(input.length()).toString())
                            input.resetPeekPosition()
                            input.advancePeekPosition(peekedId3Bytes)
                            return metadata
                        }
                        // The whole tag, including the 10 header bytes copied from the window, is
                        // handed to the decoder. A later tag is only skipped past, so the first
                        // decoded result is kept.
                        if (metadata == null) {
                            val tagData = ByteArray(tagLength)
                            System.arraycopy(scratch.data, tagStart, tagData, 0, 10)
                            input.peekFully(tagData, 10, framesLength)
                            metadata = TagDecoder(predicate).decode(tagData, tagLength)
                        } else {
                            input.advancePeekPosition(framesLength)
                        }
                        // Breaking restarts the outer loop with skipped at 0, so the next 10 bytes
                        // after this tag are read fresh.
                        peekedId3Bytes += tagLength
                        break
                    }
                } else if (AudioHeaders.frameSize(scratch.readInt()) != -1) {
                    input.resetPeekPosition()
                    input.advancePeekPosition(peekedId3Bytes)
                    return metadata
                }
                if (skipped == 0) {
                    // Grown once after the first full read, so single-byte peeks up to index 19
                    // fit before the window wraps.
                    scratch.ensureCapacity(20)
                }
                skipped++
                if (skipped > maxSkip) {
                    input.resetPeekPosition()
                    input.advancePeekPosition(peekedId3Bytes)
                    return metadata
                }
            }
        }
    }

    /**
     * An unattached node is reported through Failures.illegalState before the set is touched. The
     * delegate must be the kind 14 depth-ordered set.
     */
    fun removeNode(node: LayoutElement): Boolean {
        if (!node.isAttached()) {
            Failures.illegalState("DepthSortedSet.remove called on an unattached node")
        }
        return (delegate as SortedNodeSet).remove(node)
    }

    fun addNode(node: LayoutElement) {
        if (!node.isAttached()) {
            Failures.illegalState("DepthSortedSet.add called on an unattached node")
        }
        (delegate as SortedNodeSet).add(node)
    }

    override fun snapshot() = (delegate as SequentiallyPollable).snapshot()

    override suspend fun fetchEvents(
        callback: EventCollector,
    ) = (delegate as SequentiallyPollable).fetchEvents(CollectorWrapper(callback, null, 0))

    /**
     * Timeouts fail the callback. Any other error completes it with an empty list, so callers see
     * no records rather than an exception.
     */
    override fun onError(error: Throwable) {
        if(error is TimeoutException) return (delegate as CompletableCallback).fail(error)
        (delegate as CompletableCallback).complete(Collections.EMPTY_LIST)
    }

    /**
     * The records are copied into a new ArrayList, so later changes to the passed list do not
     * change the completed value.
     */
    override fun deliverList(records: Any) =
        (delegate as CompletableCallback).complete(ArrayList(records as List<*>))

    /**
     * Kind 2 bundles the store, clock and window into one StoreState delegate.
     */
    constructor(
        backing: BackingStore,
        clock: Clock,
        window: TimeWindow,
    ) : this(2, StoreState(backing, clock, window))

    @Throws(QueryException::class)
    fun getUnknownFlows(): Set<*> = Collections.EMPTY_SET
    override fun clean() = (delegate as Cleaner.Cleanable).clean()

    /**
     * The kind picks the result. Kind 5 unwraps AudioAttributes from a lazy holder. Kinds 10 and
     * 11 build a new worker or client from the held Context on every call. Any other kind reads an
     * AppComponent through the parent holder.
     */
    override fun get(): Any? = when (kind) {
        5 -> (((delegate as LazyValue).get() as ValueHolder).value as AudioAttributes)
        10 -> {
            val context = (delegate as ContextHolder).value as Context
            val dispatcher = IoDispatcher.instance
            ContextWorker(context, dispatcher)
        }
        11 -> {
            val context = (delegate as ValueKey).defaultValue as Context
            ContextClient(context, IndexedAction(10), IndexedTask(29))
        }
        else -> ((delegate as ComponentHolder).parent.holder.value as AppComponent)
    }

    /**
     * Only IOException is wrapped in HttpClientException; other exceptions pass through unchanged,
     * and the result is cast to HttpResponse.
     */
    @Throws(HttpClientException::class)
    suspend fun executeCall(action: ActionCallback): HttpResponse {
        try {
            return action.run() as HttpResponse
        } catch (e: IOException) {
            throw HttpClientException(e)
        }
    }

    /**
     * Register using `m.login.dummy` through UIA.
     *
     * Handles multi-stage flows, but only when every stage is the dummy stage - any other
     * flow is then an [UnsupportedException].
     */
    suspend fun registerAccount(
        serverUrl: String,
        deviceName: String,
        deviceIdPref: String,
    ): String {
        val url = buildMatrixUrl(serverUrl, "register")
        // 1. initial attempt without auth to get the flows
        var response = executeCall(TaggedRequest(this, url, deviceName, deviceIdPref, null, 3))
        // If the server accepts the unauthenticated request with a 2xx, the user id is returned
        // without any auth stages.
        var state = checkUiaResponse(response) ?: return extractUserId(response)

        // 2. pick a flow made only of dummy stages
        val flow = state.flows.firstOrNull { stages -> stages.all { it == "m.login.dummy" } }
            ?: throw UnsupportedException("unsupported registration flow", null)

        // The next stage is chosen by counting completed dummy stages. For flow [dummy, dummy]:
        // completed [] picks index 0, and [dummy] picks index 1. Once both are completed, index 2
        // is out of range and the call throws. At most size+1 requests are made.
        for (attempt in 0 until flow.size + 1) {
            val type = flow.getOrNull(state.completed.count { it == "m.login.dummy" })
                ?: throw GenericRequestError("all stages completed but no account", null)
            val session = state.session
            val fields = LinkedHashMap<String, JsonElement>()
            fields["type"] = JsonFactory.primitive(type)
            // The server's session id is echoed back so that stages are tied to one registration
            // attempt.
            if (session != null) {
                fields["session"] = JsonFactory.primitive(session)
            }
            val auth = JsonObject(fields)
            // 3. retry with auth for the next uncompleted stage
            response = executeCall(AuthRegisterCall(this, url, deviceName, deviceIdPref, auth, null))
            // A 2xx ends registration with the user id. A 401 that carries an errcode is turned
            // into an error using the server's message, or the code when there is no message.
            val checked2 = checkUiaResponse(response) ?: return extractUserId(response)
            val errcode = checked2.errcode
            if (errcode != null) {
                throw GenericRequestError(checked2.error ?: errcode, null)
            }
            // The previous session is kept when the newest response omits one, so later stages
            // still carry it.
            state = UiaResponse(
                checked2.session ?: state.session,
                checked2.flows,
                checked2.completed,
                errcode,
                checked2.error
            )
        }
        throw GenericRequestError("registration did not complete", null)
    }

    /**
     * Probes whether registration is open with an unauthenticated request.
     */
    @Throws(HttpClientException::class)
    suspend fun getLoginType(serverUrl: String) : LoginType {
        // A 401 counts as Open only when its UIA body has a dummy-only flow, and a 401 with
        // another body is Unsupported. A response whose error maps to ForbiddenError is Disabled.
        // Everything else, including success codes, is Unsupported.
        val response = executeCall(ServerProbeCall(this, serverUrl, null, 1))
        val code = response.code
        val body = response.body
        if (code == 401) {
            val state = RequestError.parseUiaResponse(body) ?: return LoginType.Unsupported
            val flow = state.flows.firstOrNull { stages -> stages.all { it == "m.login.dummy" } }
            return if (flow != null) LoginType.Open else LoginType.Unsupported
        }
        if (RequestError.fromResponse(code, TsUtil.parseError(body)) is ForbiddenError) {
            return LoginType.Disabled
        }
        return LoginType.Unsupported
    }

    @Throws(HttpClientException::class, LoginFlowException::class)
    suspend fun fetchLoginFlows(serverUrl: String): LoginFlows {
        val response = executeCall(ServerProbeCall(this, serverUrl, null, 0))
        val code = response.code
        // Any non-2xx response throws before the body is examined.
        if (code < 200 || code >= 300) {
            throw LoginFlowException("GET /login: HTTP " + response.code, null)
        }
        val root = TsUtil.parseObject(response.body)
        val flowsArray = root?.get("flows") as? JsonArray
        // A body that is not an object, or that lacks a flows array, yields null, which becomes
        // the "not a Matrix response" error.
        val loginFlows = if (flowsArray == null) {
            null
        } else {
            val flows = ArrayList<JsonObject>()
            for (element in flowsArray) {
                val flow = element as? JsonObject
                if (flow != null) {
                    flows.add(flow)
                }
            }
            val types = flows.mapNotNull { flow -> flow["type"]?.let { JsonStrings.contentOrNull(it) } }
            val ssoFlows = flows.filter { flow ->
                flow["type"]?.let { JsonStrings.contentOrNull(it) } == "m.login.sso"
            }
            val providerElements = ArrayList<JsonElement>()
            for (flow in ssoFlows) {
                val providers: Iterable<JsonElement> = flow["identity_providers"] as? JsonArray ?: emptyList()
                providerElements.addAll(providers)
            }
            // Providers come only from SSO flows. An entry without an object form or a non-blank
            // id is dropped. A blank or missing name falls back to the id, and brand is optional.
            val providers = providerElements.mapNotNull { element ->
                val provider = element as? JsonObject ?: return@mapNotNull null
                val id = provider["id"]?.let { JsonStrings.contentOrNull(it) }?.takeUnless { it.isBlank() }
                    ?: return@mapNotNull null
                val name = provider["name"]?.let { JsonStrings.contentOrNull(it) }?.takeUnless { it.isBlank() } ?: id
                val brand = provider["brand"]?.let { JsonStrings.contentOrNull(it) }
                IdentityProvider(id, name, brand)
            }
            // distinctBy keeps the first provider per id. For example, [{id a}, {id a, name X}]
            // leaves one provider named "a".
            LoginFlows(
                types.contains("m.login.password"),
                types.contains("m.login.sso"),
                providers.distinctBy { it.id },
                types.contains("org.gallarel.login.jwt")
            )
        }
        return loginFlows ?: throw LoginFlowException("GET /login: not a Matrix response", null)
    }

    /**
     * If the loader is already in state 1, a fixed true state is returned and no callback is
     * registered. Otherwise a mutable state starting at false is returned, and a LoadCallback
     * updates it later.
     */
    fun fontLoadState(): ObservableState {
        val loader = EmojiLoader.get()
        if (loader.loadState() == 1) {
            return FixedState(true)
        }
        val state = StateFactory.mutableState(false)
        val callback = LoadCallback(state, this)
        (loader.initLock as ReadWriteLock).writeLock().lock()
        try {
            // The state test and the callback registration happen while holding the write lock.
            // States other than 1 and 2 queue the callback; states 1 and 2 post it at once to the
            // main handler with the current state.
            if (loader.state != 1 && loader.state != 2) {
                loader.initCallbacks.add(callback)
            } else {
                val handler = loader.mainHandler
                val current = loader.state
                val callbacks = Arrays.asList(callback)
                handler.post(CallbackDispatcher(callbacks, current, null))
            }
        } finally {
            (loader.initLock as ReadWriteLock).writeLock().unlock()
        }
        return state
    }

    fun cancel() = (delegate as ScopedComponent).controller.release()

    /**
     * A chain accepts only one completer: a second call fails checkState before it can replace the
     * first. The returned string is just a label naming the chain.
     */
    override fun attachCompleter(completer: CompletableCallback): Any {
        val chain = delegate as ChainedFuture
        Checks.checkState("The result can only set once!", chain.completer == null)
        chain.completer = completer
        return "FutureChain[" + chain + "]"
    }

    /**
     * Only kind 14 reports its set's contents; other kinds use the default object text.
     */
    override fun toString(): String = when (kind) {
        14 -> (delegate as SortedNodeSet).toString()
        else -> super.toString()
    }

    /**
     * A component whose package has the stopped flag is refused without binding. A package that
     * cannot be found counts as not stopped.
     */
    fun bindConnection(
        context: Context,
        serviceClass: String,
        serviceIntent: Intent,
        connection: ServiceConnection,
        flags: Int,
        executor: Executor?,
    ): Boolean {
        val connections = delegate as ConcurrentHashMap<ServiceConnection, ServiceConnection>
        val component = serviceIntent.component
        if (component != null) {
            val packageName = component.packageName
            "com.google.android.gms" == packageName
            val stopped = try {
                // FLAG_STOPPED
                (PackageManagerWrappers.of(context).context.packageManager
                    .getApplicationInfo(packageName, 0).flags and 0x200000) != 0
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
            if (stopped) {
                Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.")
                return false
            }
        }
        val bound: Boolean
        // Connections other than InternalServiceConnection are tracked in the map, keyed by
        // themselves. A different but equal connection already present is logged as a duplicate
        // and left in place.
        if (connection !is InternalServiceConnection) {
            val previous = connections.putIfAbsent(connection, connection)
            if (previous != null && connection !== previous) {
                Log.w("ConnectionTracker",
                    String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", connection,
                        serviceClass, serviceIntent.action))
            }
            try {
                // A given executor selects the bindService overload that delivers callbacks on
                // that executor; otherwise the classic overload is used.
                bound = if (executor != null) {
                    context.bindService(serviceIntent, flags, executor, connection)
                } else {
                    context.bindService(serviceIntent, connection, flags)
                }
            } catch (e: Throwable) {
                // The tracking entry is removed when binding throws or returns false, so the map
                // holds only connections that bound. Two-argument remove only drops the entry if
                // it still maps to this same connection.
                connections.remove(connection, connection)
                throw e
            }
            if (!bound) {
                connections.remove(connection, connection)
                return false
            }
        } else {
            bound = if (executor != null) {
                context.bindService(serviceIntent, flags, executor, connection)
            } else {
                context.bindService(serviceIntent, connection, flags)
            }
        }
        return bound
    }

    fun unbindConnection(context: Context, connection: ServiceConnection) {
        val connections = delegate as ConcurrentHashMap<ServiceConnection, ServiceConnection>
        // A tracked connection is unbound through the instance stored in the map. The finally
        // block clears the entry even when unbinding fails with an exception that is not
        // swallowed.
        if (connection !is InternalServiceConnection && connections.containsKey(connection)) {
            try {
                val tracked = connections[connection] as ServiceConnection
                try {
                    context.unbindService(tracked)
                } catch (e: IllegalArgumentException) {
                    // ignored
                } catch (e: IllegalStateException) {
                    // ignored
                } catch (e: NoSuchElementException) {
                    // ignored
                }
            } finally {
                connections.remove(connection)
            }
            return
        }
        // Untracked or internal connections are unbound directly, swallowing the same three
        // exceptions.
        try {
            context.unbindService(connection)
        } catch (e: IllegalArgumentException) {
            // ignored
        } catch (e: IllegalStateException) {
            // ignored
        } catch (e: NoSuchElementException) {
            // ignored
        }
    }

    override fun onConnectionResult(connectionResult: ConnectionStatus) {
        // A status code of 0 is treated as success and hands off to the client. Any other code
        // goes to the FailureListener reached through the client, and is dropped when that value
        // is null.
        val success = connectionResult.statusCode == 0
        val client = delegate as com.google.android.gms.common.internal.a
        if (success) {
            client.g(null, client.x)
            return
        }
        val adapter = client.o
        if (adapter != null) {
            (adapter.listener as FailureListener).onFailed(connectionResult)
        }
    }
}
