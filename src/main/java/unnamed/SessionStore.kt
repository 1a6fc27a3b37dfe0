/*
 * Keeps the session, a pending SSO sign-in and a retained file list in a Preferences DataStore.
 * The session and SSO values are stored as JSON that is encrypted with cipher and then Base64
 * encoded without line wraps; the retained list is stored as plain JSON. Loads read a single
 * snapshot and return null or an empty list when a value is absent or cannot be decoded. Writes go
 * through dataStore.edit.
 */
package unnamed

import android.util.Base64
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import unnamed.LogUtils.warn as logFailure

class SessionStore(
    val dataStore: DataStore<Preferences>,
    val cipher: Cipher,
) {
    /**
     * ignoreUnknownKeys lets stored JSON that has extra fields still decode.
     */
    val format = Json { ignoreUnknownKeys = true }

    /** The stored session, or null when signed out or unreadable. */
    suspend fun loadSession(): ServerInfo? {
        // first() reads one snapshot of the current preferences instead of observing later
        // changes.
        val encrypted = dataStore.data.first()[SESSION_KEY]
            ?: return null
        val session =
            runCatching {
                // Reverses saveSession: Base64 decode, then decrypt, then parse JSON. A failure at
                // any step produces null.
                val json = String(cipher.decrypt(Base64.decode(encrypted, Base64.NO_WRAP)))
                format.decodeFromString(ServerInfo.serializer(), json)
            }
        // Only session failures are logged; loadPendingSso fails silently.
        session.onFailure { logFailure("Stored session unreadable: ", "SessionStore", it) }
        return session.getOrNull()
    }

    suspend fun saveSession(zp: ServerInfo) {
        val json = format.encodeToString(ServerInfo.serializer(), zp)
        // Serializes, encrypts and Base64 encodes the session, then passes the string to Payload
        // for the edit.
        dataStore.edit(Payload(Base64.encodeToString(cipher.encrypt(json.toByteArray()), Base64.NO_WRAP), null, 20))
    }

    /** The pending SSO sign-in, or null when none is stored or it is unreadable. */
    suspend fun loadPendingSso(): PendingSso? {
        val encrypted = dataStore.data.first()[PENDING_SSO_KEY]
            ?: return null
        return runCatching {
            val json = String(cipher.decrypt(Base64.decode(encrypted, Base64.NO_WRAP)))
            format.decodeFromString(PendingSso.serializer(), json)
        }.getOrNull()
    }

    suspend fun savePendingSso(j: PendingSso?) {
        dataStore.edit(Block(j, this, null, 10))
    }

    suspend fun savePending(j: PendingSso) = savePendingSso(j)

    suspend fun clearSession() {
        dataStore.edit(Request(2, null, 6))
    }

    /** The retained data, or empty when none is stored or it is unreadable. */
    suspend fun loadRetainedData(): List<FileEntry> {
        val raw = dataStore.data.first()[RETAINED_DATA_KEY] ?: return emptyList()
        // A parse failure returns an empty list, the same result as when nothing is stored.
        return runCatching { format.decodeFromString(ListSerializer(FileEntry.serializer()), raw) }.getOrElse { emptyList() }
    }

    suspend fun saveRetainedData(list: List<FileEntry>) {
        dataStore.edit(Block(list, this, null, 11))
    }

    companion object {
        val SESSION_KEY = stringPreferencesKey("session")
        val PENDING_SSO_KEY = stringPreferencesKey("pending_sso")
        val RETAINED_DATA_KEY = stringPreferencesKey("retained_data")
    }
}
