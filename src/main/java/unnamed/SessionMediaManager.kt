/*
 * Manages a session's media downloads. Requests come in through fetchItem or enqueueDownload, are
 * marked Queued in a shared state map, and are pushed onto an unbounded channel that two IO
 * workers drain through downloadMedia. Each outcome is written both to the states flow, which
 * observers read through stateUpdates, and to downloadTracker, whose pending items are queued
 * again when a new instance starts. State changes replace the whole immutable map through
 * compare-and-set loops. resetAndClear holds the mutex while it clears the cache, and every
 * download first takes that mutex, so no download starts partway through a reset.
 */
package unnamed

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.io.File
import java.io.Serializable
import java.nio.CharBuffer
import java.nio.charset.CodingErrorAction
import java.time.Duration
import java.util.Collections
import java.util.LinkedHashMap
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import org.gallarel.rustcomponents.sdk.RustBuffer
import org.gallarel.rustcomponents.sdk.UniffiLib
import org.gallarel.rustcomponents.sdk.UniffiRustCallStatus
import org.gallarel.rustcomponents.sdk.c6
import org.gallarel.rustcomponents.sdk.Client
import unnamed.DownloadResult as Result

class SessionMediaManager(
    private val client: Client,
    val scope: CoroutineScope,
    filesDir: File,
    val config: ClientConfig,
) {
    /**
     * Persists which ids are downloaded, unavailable or pending; it is locked on itself in the
     * synchronized blocks below.
     */
    val downloadTracker = Cache(File(filesDir, "media-downloads.log"))
    val states = MutableStateFlow<Map<String, DownloadState>>(emptyMap())
    val stateUpdates = states.asStateFlow()
    val settingsFlow = config.fileSizeLimitSource.source
    /**
     * Because the channel is unbounded, trySend in enqueueDownload does not fail for lack of room
     * while the channel is open.
     */
    val downloadQueue = Channel<Item>(Channel.UNLIMITED)
    val mutex = Mutex()
    /**
     * Counts failed attempts per id that were not classed as gone; a count of 3 ends the automatic
     * retries for that id.
     */
    val retryCounts = ConcurrentHashMap<String, Int>()

    /**
     * Holds only a positive limit, so a zero or failed lookup is tried again on the next call.
     */
    @Volatile var cachedLimit: Long? = null

    init {
        val cacheDir = config.cacheDir
        // The cache directory is wiped and recreated on every construction, before any worker can
        // write into it.
        cacheDir.deleteRecursively()
        cacheDir.mkdirs()
        // Two consumers read the same channel, so at most two downloads run at once and their
        // order of completion is not fixed.
        repeat(2) {
            scope.launch(Dispatchers.IO) {
                for (item in downloadQueue) downloadMedia(item)
            }
        }
        scope.launch {
            // The pending values are copied under the lock, so enqueueDownload can be called
            // outside it.
            val pending = synchronized(downloadTracker) { downloadTracker.pending.values.toList() }
            for (item in pending) enqueueDownload(item, false)
        }
    }

    suspend fun awaitDownloads() {
        // Returns at once if no entry is Queued yet; otherwise it suspends until a state update
        // leaves none.
        stateUpdates.first { current -> current.values.none { it == Queued } }
    }

    suspend fun resetAndClear() {
        mutex.withLock {
            try {
                try {
                    // A zero Timeout is given to d0 before the 1.5 s pause and T(); the finally
                    // block restores noTimeout even when either call throws.
                    client.d0(Timeout(Duration.ZERO, Duration.ZERO))
                    delay(1500)
                    client.T()
                } finally {
                    client.d0(noTimeout)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                throw toMediaException(e, false)
            }
            synchronized(downloadTracker) {
                // Every downloaded id is copied into unavailable before downloaded and pending are
                // emptied, so fetchItem reports Result(false) for those ids afterwards.
                downloadTracker.downloaded.toCollection(downloadTracker.unavailable)
                downloadTracker.downloaded.clear()
                downloadTracker.pending.clear()
                downloadTracker.save()
            }
            while (true) {
                val old = states.value
                // Every known id becomes Result(false); the loop retries if setState replaced the
                // map after it was read.
                val cleared = old.mapValues { Result(false) }
                if (states.compareAndSet(old, cleared)) break
            }
        }
    }

    fun enqueueDownload(item: Item, force: Boolean) {
        val current = states.value[item.id]
        // An item is skipped if it is already Queued. A FileBox item is only queued again when
        // force is true. For example, a retry after a failure passes force = true.
        if (current != Queued && (force || current != FileBox)) {
            setState(item.id, Queued)
            downloadQueue.trySend(item)
        }
    }

    suspend fun downloadMedia(item: Item) {
        try {
            // Waits until a running cache reset has finished.
            mutex.withLock { }
            // Builds the media source from its JSON form through the FFI.
            val status = UniffiRustCallStatus()
            val encoder = Charsets.UTF_8.newEncoder()
            // Malformed input makes encode throw; the catch below treats that as a failed
            // download, not as gone unless isGone says so.
            encoder.onMalformedInput(CodingErrorAction.REPORT)
            val encoded = encoder.encode(CharBuffer.wrap(item.mediaSourceJson))
            // The buffer is sized to the exact encoded byte count (limit), not to the string's
            // length in characters.
            val buffer = RustBuffer.a(encoded.limit().toLong())
            buffer.asByteBuffer()!!.put(encoded)
            val handle = UniffiLib.a.uniffi_matrix_sdk_ffi_fn_constructor_mediasource_from_json(buffer, status)
            c6.b(ClientErrorHandler, status)
            MediaSource(handle).use { source ->
                val mimeType = (item.mimeType?.trim() ?: "").let {
                    if (!MimeTypes.PATTERN.matches(it)) "application/octet-stream" else it
                }
                // The returned value is closed at once; the result is recorded only through the
                // tracker and state below.
                client.v(source, item.filename, mimeType, config.cacheDir.absolutePath).use { }
            }
            // The thumbnail is fetched on a best-effort basis; its failures are ignored.
            item.shieldState?.let { thumbnailJson ->
                runCatching {
                    val thumbnailStatus = UniffiRustCallStatus()
                    val thumbnailEncoder = Charsets.UTF_8.newEncoder()
                    thumbnailEncoder.onMalformedInput(CodingErrorAction.REPORT)
                    val thumbnailEncoded = thumbnailEncoder.encode(CharBuffer.wrap(thumbnailJson))
                    val thumbnailBuffer = RustBuffer.a(thumbnailEncoded.limit().toLong())
                    thumbnailBuffer.asByteBuffer()!!.put(thumbnailEncoded)
                    val thumbnailHandle =
                        UniffiLib.a.uniffi_matrix_sdk_ffi_fn_constructor_mediasource_from_json(thumbnailBuffer, thumbnailStatus)
                    c6.b(ClientErrorHandler, thumbnailStatus)
                    MediaSource(thumbnailHandle).use { client.t(it) }
                }
            }
            // The item only counts as downloaded once the main file call returns; thumbnail
            // failures do not change this.
            downloadTracker.markDownloaded(item.id)
            setState(item.id, FileBox)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            val gone = isGone(e)
            Log.w("SessionMedia", "download failed (gone=$gone): ${e.javaClass.simpleName}")
            // A gone item is recorded as unavailable and is never retried. Any other failure stays
            // pending, so the next start queues it again.
            if (gone) downloadTracker.markUnavailable(item.id) else downloadTracker.addPending(item)
            val id = item.id
            setState(id, Retry(!gone))
            if (!gone) {
                // The delay grows with each attempt: retry 1 waits 1000 ms, retry 2 waits 2000 ms
                // and retry 3 waits 3000 ms, and after that it stops.
                val retries = (retryCounts[id] ?: 0) + 1
                retryCounts[id] = retries
                if (retries <= 3) {
                    scope.launch {
                        delay(retries * 1000L)
                        enqueueDownload(item, true)
                    }
                }
            }
        }
    }

    suspend fun getLazyContext(mediaSource: String, width: Int, height: Int): Serializable {
        return try {
            // Builds the media source from a URL through the FFI.
            val status = UniffiRustCallStatus()
            val encoder = Charsets.UTF_8.newEncoder()
            encoder.onMalformedInput(CodingErrorAction.REPORT)
            val encoded = encoder.encode(CharBuffer.wrap(mediaSource))
            val buffer = RustBuffer.a(encoded.limit().toLong())
            buffer.asByteBuffer()!!.put(encoded)
            val handle = UniffiLib.a.uniffi_matrix_sdk_ffi_fn_constructor_mediasource_from_url(buffer, status)
            c6.b(ClientErrorHandler, status)
            // Cancellation passes through unchanged, while any other failure is wrapped by
            // toMediaException(e, false).
            MediaSource(handle).use { client.w(it, width, height) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw toMediaException(e, false)
        }
    }

    fun cancelDownload(token: DownloadToken) {
        // Local tokens and ids that have never been tracked are ignored.
        if (!token.isLocal() && states.value.containsKey(token.id)) {
            setState(token.id, Result(true))
        }
    }

    suspend fun fetchLimit(): Long? {
        cachedLimit?.let { return it }
        // A failed call or a size of 0 or less gives null and leaves the cache empty.
        return runCatching { client.mediaCacheSize().toLong() }
            .getOrNull()
            ?.takeIf { it > 0 }
            ?.also { cachedLimit = it }
    }

    fun fetchItem(
        params: MediaRequest,
        userRequested: Boolean,
    ) {
        val id = params.source.id

        if (params.source.isLocal()) return

        // Ids that are downloaded, queued or in retry are left alone; only a Result or an unknown
        // id goes on to the tracker checks.
        when (states.value[id]) {
            FileBox, Queued, is Retry -> return
            is Result, null -> Unit
            else -> throw NoWhenBranchMatchedException()
        }

        // The tracker is checked before the auto-download decision, so a stored download or an
        // unavailable mark wins over the preferences.
        val downloaded = synchronized(downloadTracker) { id in downloadTracker.downloaded }
        if (downloaded) {
            setState(id, FileBox)
            return
        }

        val unavailable = synchronized(downloadTracker) { id in downloadTracker.unavailable }
        if (unavailable) {
            setState(id, Result(false))
            return
        }

        val decision =
            decideAutoDownload(
                params.shouldShare,
                params.info.threadRootId,
                userRequested,
                config.preferences.autoDownload.value,
                config.fileSizeLimitSource.source.value,
            )

        val item = toItem(params)

        // Case 0 records the item as pending and queues it. Case 1 records it as pending but only
        // sets Result(true) without downloading. Case 2 sets Result(false) and records nothing.
        when (decision.ordinal) {
            0 -> {
                downloadTracker.addPending(item)
                enqueueDownload(item, false)
            }
            1 -> {
                downloadTracker.addPending(item)
                setState(id, Result(true))
            }
            2 -> setState(id, Result(false))
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Runs on the IO dispatcher. Unlike the other FFI paths, it does not wrap exceptions through
     * toMediaException.
     */
    suspend fun openMediaFile(token: DownloadToken, filename: String, mimeType: String) =
        withContext(Dispatchers.IO) {
            val status = UniffiRustCallStatus()
            val encoder = Charsets.UTF_8.newEncoder()
            encoder.onMalformedInput(CodingErrorAction.REPORT)
            val encoded = encoder.encode(CharBuffer.wrap(token.json))
            val buffer = RustBuffer.a(encoded.limit().toLong())
            buffer.asByteBuffer()!!.put(encoded)
            val handle = UniffiLib.a.uniffi_matrix_sdk_ffi_fn_constructor_mediasource_from_json(buffer, status)
            c6.b(ClientErrorHandler, status)
            MediaSource(handle).use { client.v(it, filename, mimeType, config.cacheDir.absolutePath) }
        }

    /** The file of a media source, downloaded into the cache, for AppHelper to hand to another app. */
    suspend fun prepareDownload(token: DownloadToken, filename: String, mimeType: String?) =
        openMediaFile(token, filename, mimeType ?: MimeTypes.mimeTypeFor(filename) ?: "application/octet-stream")

    fun setState(key: String, value: DownloadState) {
        while (true) {
            val old = states.value
            // An equal value reuses the old map, so the compare-and-set stores the same instance.
            val newMap = if (old[key] == value) {
                old
            } else if (old.isEmpty()) {
                // A copy into LinkedHashMap keeps the existing insertion order of ids. The loop
                // reads the map again whenever another writer changed it after it was read.
                Collections.singletonMap(key, value)
            } else {
                LinkedHashMap(old).apply { put(key, value) }
            }
            if (states.compareAndSet(old, newMap)) break
        }
    }

    @Throws(MediaException::class)
    suspend fun getUsageStats(): TotalUsage {
        return try {
            val stats = client.F()
            // A missing size counts as 0. The third figure adds the crypto and state stores: for
            // example, a crypto size of 10 and a null state size give 10.
            TotalUsage(
                stats.mediaStoreSize?.toLong() ?: 0L,
                stats.eventCacheSize?.toLong() ?: 0L,
                (stats.cryptoStoreSize?.toLong() ?: 0L) + (stats.stateStoreSize?.toLong() ?: 0L),
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw toMediaException(e, false)
        }
    }

    companion object {
        val noTimeout = Timeout(null, null)

        /**
         * The arguments follow Item's constructor order. The last one is the thumbnail source
         * JSON, or null when the request has no thumbnail.
         */
        fun toItem(request: MediaRequest): Item {
            return Item(
                request.source.id,
                request.source.json,
                request.filename,
                request.info.mimeType,
                request.shouldShare,
                request.info.threadRootId,
                request.info.thumbnail?.source?.json,
            )
        }
    }
}
