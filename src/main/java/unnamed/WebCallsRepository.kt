/*
 * Reads a web-calls flag from account data through the client, parses it as JSON and publishes it
 * in a StateFlow. setEnabled writes the flag and records it with a timestamp. A later refresh that
 * disagrees within two minutes keeps the local value. The mutex serializes state changes between
 * the two paths.
 */
package unnamed

import android.util.Log
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import org.gallarel.rustcomponents.sdk.Client
import java.util.concurrent.CancellationException

private const val WEB_CALLS_SETTING_KEY = "ms.ct.kilogram.web_calls"

class WebCallsRepository(
    private val client: Client,
) {
    /**
     * Stays null until a refresh or write succeeds; readers treat null as enabled.
     */
    private val enabledState = MutableStateFlow<Boolean?>(null)
    val enabledFlow = enabledState.asStateFlow()

    @Volatile
    private var cachedSetting: CachedSetting? = null
    private val mutex = Mutex()

    suspend fun isWebCallsEnabled(): Boolean {
        refreshSetting()
        return enabledFlow.value ?: true
    }

    suspend fun refreshSetting() {
        val json = try {
            client.accountData(WEB_CALLS_SETTING_KEY)
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation is not logged and swallowed like a read failure.
            throw e
        } catch (e: Exception) {
            Log.w("KgWebCalls", "web calls setting not readable: ${e.javaClass.simpleName}")
            // A failed read leaves the current state unchanged.
            return
        }
        val decoded = SettingJson.parseObject(json)
        // Only a non-string primitive counts, so a missing key, {"enabled":"false"} or unparseable
        // JSON all give true.
        val enabled = (decoded?.get("enabled") as? JsonPrimitive)?.takeUnless { it.isString }?.booleanOrNull ?: true
        mutex.withLock {
            val cached = cachedSetting
            val now = System.currentTimeMillis()
            val elapsed = cached?.let { now - it.time }
            // A differing locally set value stays in effect for up to two minutes after it was set.
            val keptSetting = if (cached != null && cached.enabled != enabled && elapsed != null && elapsed in 0L..120_000L) {
                cached
            } else {
                null
            }
            // Example: false set at t and the server still returning true at t+30s keeps false,
            // while at t+150s, or on agreement, the cached value is dropped.
            val next = keptSetting?.enabled ?: enabled
            cachedSetting = keptSetting
            enabledState.value = next
        }
    }

    /**
     * The read-modify-write of the account data runs under the mutex, so refreshes and other
     * writes cannot interleave with it. On failure the error is wrapped and state is left
     * untouched.
     */
    suspend fun setEnabled(enabled: Boolean) = mutex.withLock {
        try {
            val current = client.accountData(WEB_CALLS_SETTING_KEY)
            val json = SettingJson.withEnabled(current, enabled)
            client.setAccountData(WEB_CALLS_SETTING_KEY, json)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw ErrorHandling.wrap(e, false)
        }
        cachedSetting = CachedSetting(System.currentTimeMillis(), enabled)
        enabledState.value = enabled
    }
}
