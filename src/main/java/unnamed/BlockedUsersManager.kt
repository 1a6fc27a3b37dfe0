/*
 * Keeps the account's set of blocked users in a state flow, stored in an account data entry, and
 * mirrors each block as a push rule; it also sends user and message reports over HTTP.
 * startObserving launches a load of the stored list, while setUserBlocked writes account data
 * first, then the flow, then the push rule. One mutex orders setUserBlocked, the merge step of
 * loadBlockedUsers and syncPushRules, so each sees the others' finished results. A short-lived
 * local cache keeps a fresh change visible while stored data still lags, and readyGate lets
 * isUserBlocked wait for the first load.
 */
package unnamed

import android.util.Log
import java.util.Collections
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.gallarel.rustcomponents.sdk.Client
import unnamed.LogUtils.logWarning

class BlockedUsersManager(private val client: Client, val httpClient: ClientFactory, val scope: CoroutineScope, val userId: String) {
    /**
     * Holds the last local change and its time; loadBlockedUsers keeps it for up to two minutes
     * while account data differs, then clears it.
     */
    @Volatile
    var blockedCache: BlockedUsersCache? = null
    val _blockedUsers = MutableStateFlow<Set<String>>(emptySet())
    val blockedUsers = _blockedUsers.asStateFlow()
    /**
     * ids and blockedUsersFlow expose the same read-only flow as blockedUsers.
     */
    @JvmField val ids = ReadOnlyState(blockedUsers)
    @JvmField val blockedUsersFlow = blockedUsers
    val mutex = Mutex()
    @Volatile
    var syncJob: Job? = null
    /**
     * The set the push rules are known to match; null means unknown, and setUserBlocked only keeps
     * it current while it is known.
     */
    var ruleBlockedUsers: Set<String>? = null
    /**
     * Completed by the first load attempt, whether or not the read succeeded; later complete calls
     * have no effect.
     */
    val readyGate = CompletableDeferred<Unit>()
    private var pushRulesWatch: WatchHandle? = null

    companion object {
        private const val TAG = "KgSafety"
        private const val ACCOUNT_DATA_TYPE = "ms.ct.kilogram.blocked_users"
        private const val REPORT_BODY_MAX_CHARS = 2000
        /**
         * Checks rate limiting before forbidden, so a 403 carrying M_LIMIT_EXCEEDED becomes
         * RateLimitedRequestError. With no errcode, a 500 gives "context: HTTP 500 " with an empty
         * errcode part.
         */
        fun errorFromResponse(context: String, response: HttpResponse): RequestError {
            val status = response.status
            val body = response.body
            val errcode = MatrixError.parse(body).errcode
            return when {
                errcode == "M_LIMIT_EXCEEDED" || status == 429 -> RateLimitedRequestError()
                errcode == "M_FORBIDDEN" || status == 403 -> ForbiddenRequestError(context + ": " + errcode, null)
                else -> GenericRequestError("$context: HTTP ${status} ${errcode ?: ""}", null)
            }
        }
    }

    suspend fun setUserBlocked(targetUser: String, blocked: Boolean) {
        mutex.withLock {
            // Rejects anything that is not a user id, and the account's own id.
            if (!BlockList.isUserId(targetUser) || targetUser == userId) throw GenericRequestError("not a user to block", null)
            // A failed read fails the change, so the write never drops the stored fields.
            val currentContent = try {
                client.accountData(ACCOUNT_DATA_TYPE)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                throw toRequestError(e, false)
            }
            // Built under the mutex, so concurrent calls apply one after another instead of
            // dropping each other's change. The in-memory set is used while a recent local change
            // is kept; otherwise the stored account data is the base.
            val baseUsers = if (blockedCache != null) _blockedUsers.value else BlockList.decode(currentContent)
            val updatedUsers = if (blocked) baseUsers + targetUser else baseUsers - targetUser
            try {
                val newContent = BlockList.encode(updatedUsers, currentContent)
                client.setAccountData(ACCOUNT_DATA_TYPE, newContent)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                throw toRequestError(e, false)
            }
            // State changes only after the write succeeded, so a failed write leaves both the
            // cache and the flow untouched.
            blockedCache = BlockedUsersCache(updatedUsers, System.currentTimeMillis())
            _blockedUsers.value = updatedUsers
            Log.i(TAG, "${if (blocked) "blocked" else "unblocked"} a user; blocked users: ${updatedUsers.size}")
            try {
                // A push rule failure does not fail the block: account data is already written, so
                // it is only logged and the rule state is marked unknown.
                setPushRule(targetUser, blocked)
                if (ruleBlockedUsers != null) {
                    ruleBlockedUsers = updatedUsers
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                ruleBlockedUsers = null
                Log.w(TAG, "push rule not ${if (blocked) "added" else "removed"}: ${e.javaClass.simpleName}")
            }
        }
    }

    suspend fun reportUser(targetUser: String, reason: ReportReason) {
        val url = listOf("v3", "users", targetUser, "report")
        val bodyJson = JsonObject(
            Collections.singletonMap<String, JsonPrimitive>("reason", JsonPrimitive(reasonText(reason))),
        ).toString()
        // Any status other than 200 is thrown as a RequestError built from the response.
        val response = httpClient.request("POST", url, bodyStr = bodyJson)
        if (response.status != 200) throw errorFromResponse("report user", response)
        Log.i(TAG, "user reported (" + reason.category.code + ")")
    }

    suspend fun reportMessage(roomId: String, eventId: String, reason: ReportReason, message: ReportedMessage?) {
        val url = listOf("v3", "rooms", roomId, "report", eventId)
        val details = buildMap<String, JsonElement> {
            put("reason", JsonPrimitive(reasonText(reason)))
            if (message != null) {
                val messageDetails = buildMap<String, JsonElement> {
                    put("sender", JsonPrimitive(message.sender))
                    put("kind", JsonPrimitive(message.kind))
                    // The body is truncated by code points rather than chars, so a surrogate pair
                    // is never split: a 2,500 code point body keeps its first 2,000. A body that
                    // is blank after truncation is left out entirely.
                    message.body?.let { fullBody ->
                        // Truncate to at most REPORT_BODY_MAX_CHARS code points
                        val body = if (fullBody.codePointCount(0, fullBody.length) > REPORT_BODY_MAX_CHARS) {
                            fullBody.substring(0, fullBody.offsetByCodePoints(0, REPORT_BODY_MAX_CHARS))
                        } else {
                            fullBody
                        }
                        body.takeIf { it.isNotBlank() }?.let { put("body", JsonPrimitive(it)) }
                    }
                }
                // The reported message object is added only when a message is given, so the log
                // line below can report whether it was attached.
                put("ms.ct.kilogram.reported_message", JsonObject(messageDetails))
            }
        }
        val bodyJson = JsonObject(details).toString()
        val response = httpClient.request("POST", url, bodyStr = bodyJson)
        if (response.status != 200) throw errorFromResponse("report message", response)
        Log.i(TAG, "message reported (" + reason.category.code + ", message attached: ${details.containsKey("ms.ct.kilogram.reported_message")})")
    }

    fun startObserving() {
        scope.launch { loadBlockedUsers() }
        // A failure here is logged, not thrown, and leaves pushRulesWatch null, so
        // cancelPushRulesWatch then has nothing to cancel.
        val result = runCatching { client.S(PushRulesListener(this)) }
        result.exceptionOrNull()?.let { e -> logWarning("push rules not observed: ", TAG, e) }
        pushRulesWatch = result.getOrNull()
    }

    suspend fun loadBlockedUsers() {
        val blockedUsersFromAccount = try {
            val accountDataString = client.accountData(ACCOUNT_DATA_TYPE)
            BlockList.decode(accountDataString)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w(TAG, "blocked users not readable: ${e.javaClass.simpleName}")
            readyGate.complete(Unit)
            return
        }
        // Under the mutex, so a block change in progress is seen rather than overwritten.
        mutex.withLock {
            val cached = blockedCache
            val now = System.currentTimeMillis()
            // A local change from the last two minutes is kept while account data still differs
            val (blockedUsers, keptCache) = if (
                cached != null &&
                cached.joinedUserIds != blockedUsersFromAccount &&
                now - cached.invalidatedTimeMillis in 0L..120000L
            ) {
                cached.joinedUserIds to cached
            } else {
                blockedUsersFromAccount to null
            }
            blockedCache = keptCache
            if (_blockedUsers.value != blockedUsers) {
                Log.i(TAG, "blocked users: ${blockedUsers.size}")
            }
            _blockedUsers.value = blockedUsers
            readyGate.complete(Unit)
            // Push rules are matched only when the account data was taken as-is; the sync is
            // launched, so it waits for this mutex to be released.
            if (keptCache == null) {
                scope.launch { syncPushRules(blockedUsers) }
            }
        }
    }

    suspend fun syncPushRules(blockedUsers: Set<String>) {
        mutex.withLock {
            val users = _blockedUsers.value
            try {
                val response = httpClient.request("GET", listOf("v3", "pushrules", ""))
                // A non-200 response or a body that cannot be parsed both end in a thrown error,
                // which is caught below and only logged.
                val ruleUsers = if (response.status == 200) BlockList.parsePushRules(response.body) else null
                if (ruleUsers == null) throw errorFromResponse("push rules", response)
                val (toAdd, toRemove) = BlockList.diff(users, ruleUsers)
                // Rules are added and removed one request at a time; ruleBlockedUsers is set only
                // after all of them succeed, so a partial failure keeps its previous value.
                toAdd.forEach { userId -> setPushRule(userId, blocked = true) }
                toRemove.forEach { ruleId -> deletePushRule(ruleId) }
                if (toAdd.isNotEmpty() || toRemove.isNotEmpty()) {
                    Log.i(TAG, "push rules matched: +${toAdd.size} -${toRemove.size}")
                }
                ruleBlockedUsers = users
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.w(TAG, "push rules not matched: ${e.javaClass.simpleName}")
            }
        }
    }

    fun cancelPushRulesWatch() {
        runCatching { pushRulesWatch?.cancel() }
        pushRulesWatch = null
    }

    /**
     * Blocking writes a global override rule matching the sender with no actions, which under the
     * Matrix push rules means the user's events do not notify; unblocking deletes that rule.
     */
    suspend fun setPushRule(targetUser: String, blocked: Boolean) {
        val ruleId = BlockList.pushRuleId(targetUser)
        if (!blocked) {
            deletePushRule(ruleId)
            return
        }
        val url = listOf("v3", "pushrules", "global", "override", ruleId)
        val conditionsJson = JsonArray(
            listOf(
                JsonObject(
                    mapOf(
                        "kind" to JsonPrimitive("event_match"),
                        "key" to JsonPrimitive("sender"),
                        "pattern" to JsonPrimitive(targetUser),
                    ),
                ),
            ),
        )
        val actionsJson = JsonArray(emptyList())
        val bodyJson = JsonObject(
            mapOf(
                "conditions" to conditionsJson,
                "actions" to actionsJson,
            ),
        ).toString()
        val response = httpClient.request("PUT", url, bodyStr = bodyJson)
        if (response.status != 200) throw errorFromResponse("push rule", response)
    }

    suspend fun deletePushRule(ruleId: String) {
        val url = listOf("v3", "pushrules", "global", "override", ruleId)
        val response = httpClient.request("DELETE", url)
        // A 404 counts as success, so removing a rule that is already gone does not fail an
        // unblock or a sync.
        if (response.status != 200 && response.status != 404) throw errorFromResponse("push rule", response)
    }

    /** The names MatrixSession gives startObserving, cancelPushRulesWatch and isUserBlocked. */
    fun start() = startObserving()

    /**
     * Only cancels the push rules watch; the state flow and cache stay as they are.
     */
    fun close() = cancelPushRulesWatch()

    /**
     * Suspends like isUserBlocked, waiting for the first load up to its timeout.
     */
    suspend fun isBlockedAfterLoad(targetUser: String) = isUserBlocked(targetUser)

    /** Whether [targetUser] is blocked as far as the list is loaded now. */
    fun isBlocked(targetUser: String) = _blockedUsers.value.contains(targetUser)

    suspend fun isUserBlocked(targetUser: String): Boolean {
        // On timeout the answer comes from whatever set is loaded, which may still be the initial
        // empty set.
        withTimeoutOrNull(3000L) { readyGate.await() }
        return _blockedUsers.value.contains(targetUser)
    }
}
