/*
 * Publishes the user's own presence and polls the presence of subscribed users over a v3 presence
 * HTTP API. One collector keeps sending online while the foreground flag is true, and sends
 * unavailable after the flag turns false if online had been reached. Another collector restarts
 * the polling loop whenever subscriptions change. The loop launches fetches for due ids, guarded
 * by pendingIds, and each fetch updates presenceCache and presenceMap. The shared maps change
 * through read-then-compareAndSet retry loops.
 */
package unnamed

import android.util.Log
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.longOrNull

class PresenceManager(
    val api: ClientFactory,
    val scope: CoroutineScope,
    val ownId: String,
) {
    val clock = ClockSource.Default
    val connectedFlow = StateFlowRef(false)

    /** The name MainActivity gives connectedFlow: whether the app is in the foreground. */
    @JvmField
    val foreground = connectedFlow
    val subscriptions = StateFlowRef<Map<String, List<String>>>(emptyMap())
    /**
     * Per user, holds the last check time and what was read; a null presence means nothing is
     * known.
     */
    val presenceCache = ConcurrentHashMap<String, CachedPresence>()
    /**
     * Holds the ids whose fetch is in flight; subscribeAll skips them so a slow request is never
     * started twice.
     */
    val pendingIds: ConcurrentHashMap.KeySetView<String, Boolean> = ConcurrentHashMap.newKeySet()
    val presenceMap = StateFlowRef<Map<String, Presence>>(emptyMap())

    val presenceFlow: Closer<Map<String, Presence>> = presenceMap.asReadOnly()

    /**
     * Set only after a successful online send and cleared only after a successful unavailable
     * send; start reads it to skip sending unavailable when online never succeeded.
     */
    @Volatile
    var online = false

    /**
     * Keeps the own presence online while the app is in the foreground and sends unavailable once
     * it leaves; meanwhile keeps the presence of the subscribed users fresh.
     */
    fun start() {
        // collectLatest cancels the running watchOnline or pollUnavailable whenever the flag
        // changes, so only the latest state is being sent.
        scope.launch { connectedFlow.collectLatest { if (it) watchOnline() else if (online) pollUnavailable() } }
        scope.launch { subscriptions.collectLatest { subscribeAll(it.values.flatten()) } }
    }

    suspend fun fetchPresence(userId: String) {
        val previous = presenceCache[userId]
        try {
            val resp = api.request("GET", listOf("v3", "presence", userId, "status"), null, null)
            val lazyJson = RoomEventParser.lazyJson
            val at = clock()
            val presence = if (resp.status == 200) RoomEventParser.parsePresence(at, resp.body) else null
            presenceCache[userId] = CachedPresence(at, presence)
            storePresence(userId, presence)
        } catch (e: CancellationException) {
            throw e
        } catch (e: TransientRequestException) {
            // Keep what was known and make the entry due again in about 15 seconds.
            val now = clock()
            val known = previous?.presence
            val interval = when {
                known == null -> 300000L
                known.isOnline -> 30000L
                else -> 120000L
            }
            // Example: an online user gets checkedAt = now - 15000, and subscribeAll treats the
            // entry as due once now - checkedAt reaches 30000.
            presenceCache[userId] = CachedPresence(now - interval + 15000L, known)
        } catch (e: Exception) {
            // Any other failure caches an unknown presence, which becomes due again after 300000
            // ms, and leaves presenceMap unchanged.
            presenceCache[userId] = CachedPresence(clock(), null)
            Log.w("KgPresence", "presence not read: " + e.javaClass.simpleName)
        }
    }

    suspend fun pollUnavailable() {
        val maxAttempts = 3
        for (attempt in 0 until maxAttempts) {
            val (success, retry) = setOwnPresence("unavailable")
            if (success) {
                online = false
                return
            } else {
                // A server hint of 50 ms becomes 1000 ms, and 60000 ms becomes 20000 ms; with no
                // hint it waits 5000 ms. After three failed sends it gives up and online stays
                // true.
                val wait = if (retry != null) MathUtils.clamp(retry, 1000L, 20000L) else 5000L
                delay(wait)
            }
        }
    }

    suspend fun watchOnline() {
        // Never returns on its own; it ends only when the collector in start cancels it.
        while (true) {
            val (success, retry) = setOwnPresence("online")
            if (success) online = true
            val wait = if (retry != null) MathUtils.clamp(retry, 1000L, 20000L)
            else if (success) 20000L
            else 5000L
            delay(wait)
        }
    }

    /** Its frame (ListContinuation) names it loadPresence. */
    @JvmName("loadPresence")
    suspend fun subscribeAll(list: List<String>) {
        while (true) {
            val now = clock()
            val candidates = list.asSequence().distinct()
                .filter { !pendingIds.contains(it) }
            // Ids never fetched come first, then those whose cached entry is due again; at most 4 per tick.
            val neverFetched = candidates.filter { !presenceCache.containsKey(it) }
            val due = candidates.filter { userId ->
                val cached = presenceCache[userId]
                val known = cached?.presence
                val interval = when {
                    known == null -> 300000L
                    known.isOnline -> 30000L
                    else -> 120000L
                }
                // An entry with no presence waits 300000 ms, an online one 30000 ms, and any other
                // 120000 ms.
                cached != null && now - cached.checkedAt >= interval
            }
            val batch = sequenceOf(neverFetched, due).flatten().distinct().take(4).toList()
            for (userId in batch) {
                // Marked before launching so the next tick cannot pick the id again; the finally
                // clears it even when the fetch fails or is cancelled.
                pendingIds.add(userId)
                scope.launch {
                    try {
                        fetchPresence(userId)
                    } finally {
                        pendingIds.remove(userId)
                    }
                }
            }
            delay(1000L)
        }
    }

    /**
     * A null presence removes the user; an equal value keeps the same map instance.
     */
    fun storePresence(userId: String, presence: Presence?) {
        while (true) {
            val current = presenceMap.value
            val next = if (presence == null) {
                if (!current.containsKey(userId)) current else current - userId
            } else {
                if (current[userId] == presence) current else current + (userId to presence)
            }
            if (presenceMap.compareAndSet(current, next)) break
        }
    }

    suspend fun setOwnPresence(state: String): Pair2<Boolean, Long?> {
        try {
            val resp = api.request("PUT", listOf("v3", "presence", ownId, "status"), null, "{\"presence\":\"$state\"}")
            var retryMs: Long? = null
            if (resp.status == 429) {
                val lazyJson = JsonParsers.instance
                val obj = JsonParsers.parseObject(resp.body)
                // A 429 without a numeric retry_after_ms still gets a 5000 ms hint; other failures
                // return null, and callers then wait 5000 ms.
                retryMs = (obj?.get("retry_after_ms") as? JsonPrimitive)?.longOrNull ?: 5000L
            }
            val success = resp.status in 200..299
            if (!success && resp.status != 429) {
                Log.w("KgPresence", "own presence $state: HTTP ${resp.status}")
            }
            return Pair2(success, retryMs)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("KgPresence", "own presence $state not sent: " + e.javaClass.simpleName)
            return Pair2(false, null)
        }
    }

    fun removeSubscription(userId: String) {
        while (true) {
            val current = subscriptions.value
            val next = current - userId
            if (subscriptions.compareAndSet(current, next)) break
        }
    }

    fun setSubscriptions(userId: String, list: List<String>) {
        // Drops ownId and duplicates while keeping first-seen order, then skips the write when the
        // stored list is equal.
        val filtered = list.filter { it != ownId }.toSet().toList()
        while (true) {
            val current = subscriptions.value
            val next = if (current[userId] == filtered) current else current + (userId to filtered)
            if (subscriptions.compareAndSet(current, next)) break
        }
    }
}
