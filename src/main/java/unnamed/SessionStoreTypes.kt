/*
 * Defines the records SessionStore saves and the steps it uses to seal and write them. Each record
 * becomes a flat JSON object through JsonObjectSerializer, and the store's Json format turns that
 * into text. SessionStore seals the session and pending SSO text with Cipher and stores it as
 * Base64, while the retained list is stored as plain JSON. Payload, Block and Request are the
 * functions SessionStore hands to DataStore's edit; each writes or removes one of the store's
 * keys.
 */
package unnamed

import androidx.datastore.preferences.core.MutablePreferences
import java.io.File
import java.security.SecureRandom
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

/** Stored records go through their JSON object form (the serialization plugin is not used here). */
class JsonObjectSerializer<T>(private val toJson: (T) -> Map<String, Any?>, private val fromJson: (JsonObject) -> T) : KSerializer<T> {
    /**
     * The value is described as a JSON object, so these records can only go through a JSON encoder
     * or decoder.
     */
    override val descriptor: SerialDescriptor = JsonObject.serializer().descriptor

    /**
     * Null values are dropped, Booleans stay JSON booleans and every other value is written as its
     * toString text. For example, a ServerInfo with a null displayName gets no displayName key,
     * and flagChosen true is written as true, not "true".
     */
    override fun serialize(encoder: Encoder, value: T) =
        encoder.encodeSerializableValue(
            JsonObject.serializer(),
            JsonObject(toJson(value).filterValues { it != null }.mapValues { (_, v) -> if (v is Boolean) JsonPrimitive(v) else JsonPrimitive(v.toString()) }),
        )

    /**
     * The whole object is read first and handed to the record's fromJson, which picks its fields
     * by key; any key it does not read is ignored.
     */
    override fun deserialize(decoder: Decoder): T = fromJson(decoder.decodeSerializableValue(JsonObject.serializer()))
}

/**
 * A missing key or a JSON null gives null, and a number or boolean gives its text; an object or
 * array under the key throws.
 */
private fun JsonObject.text(key: String): String? = this[key]?.jsonPrimitive?.contentOrNull

/**
 * Throws IllegalArgumentException when text gives null, which SessionStore's runCatching turns
 * into an unreadable record.
 */
private fun JsonObject.need(key: String): String = text(key) ?: throw IllegalArgumentException("missing $key")

/** The saved login: what reopens the client and its store. */
data class ServerInfo(
    val userId: String,
    val accessToken: String,
    val deviceId: String,
    val displayName: String?,
    val refreshToken: String?,
    val oidcData: String?,
    val loginType: String,
    val dataPath: String,
    val cachePath: String,
    val passphrase: String,
    val flagChosen: Boolean,
    val flagEnabled: Boolean,
    val homeserverUrl: String,
) {
    companion object {
        /**
         * These keys name the stored fields, so renaming one makes existing records fail need or
         * lose that optional value.
         */
        private val serializer = JsonObjectSerializer<ServerInfo>(
            { mapOf("userId" to it.userId, "accessToken" to it.accessToken, "deviceId" to it.deviceId, "displayName" to it.displayName,
                "refreshToken" to it.refreshToken, "oidcData" to it.oidcData, "loginType" to it.loginType, "dataPath" to it.dataPath,
                "cachePath" to it.cachePath, "passphrase" to it.passphrase, "flagChosen" to it.flagChosen, "flagEnabled" to it.flagEnabled,
                "homeserverUrl" to it.homeserverUrl) },
            {
                // A missing or non-boolean flag reads as false, while any other missing required
                // key fails the whole record.
                ServerInfo(it.need("userId"), it.need("accessToken"), it.need("deviceId"), it.text("displayName"), it.text("refreshToken"),
                    it.text("oidcData"), it.need("loginType"), it.need("dataPath"), it.need("cachePath"), it.need("passphrase"),
                    it["flagChosen"]?.jsonPrimitive?.booleanOrNull ?: false, it["flagEnabled"]?.jsonPrimitive?.booleanOrNull ?: false,
                    it.need("homeserverUrl"))
            },
        )

        fun serializer(): KSerializer<ServerInfo> = serializer
    }
}

/** An SSO sign-in waiting for the browser to come back: its server and the new store it will open. */
data class PendingSso(val homeserver: String, val loginHint: String, val dataPath: String, val cachePath: String, val passphrase: String) {
    companion object {
        private val serializer = JsonObjectSerializer<PendingSso>(
            { mapOf("homeserver" to it.homeserver, "loginHint" to it.loginHint, "dataPath" to it.dataPath, "cachePath" to it.cachePath, "passphrase" to it.passphrase) },
            { PendingSso(it.need("homeserver"), it.need("loginHint"), it.need("dataPath"), it.need("cachePath"), it.need("passphrase")) },
        )

        fun serializer(): KSerializer<PendingSso> = serializer
    }
}

/** The store of an earlier session, kept for deletion once it is no longer open. */
data class RetainedSession(val dataPath: String, val cachePath: String) {
    companion object {
        private val serializer = JsonObjectSerializer<RetainedSession>(
            { mapOf("dataPath" to it.dataPath, "cachePath" to it.cachePath) },
            { RetainedSession(it.need("dataPath"), it.need("cachePath")) },
        )

        fun serializer(): KSerializer<RetainedSession> = serializer
    }
}

typealias FileEntry = RetainedSession

/** AES-GCM over a key kept in [keyFile] (made on first use); the IV leads each sealed value. */
class Cipher(private val keyFile: File) {
    /**
     * Lazy, so the key file is first touched on the first encrypt or decrypt. When the file is
     * absent, 32 random bytes are written as a new AES-256 key, and anything sealed under an
     * earlier key no longer opens.
     */
    private val key by lazy {
        if (!keyFile.exists()) {
            keyFile.parentFile?.mkdirs()
            keyFile.writeBytes(ByteArray(32).also { SecureRandom().nextBytes(it) })
        }
        SecretKeySpec(keyFile.readBytes(), "AES")
    }

    fun encrypt(plain: ByteArray): ByteArray {
        // A fresh random 12-byte IV for each call, because GCM must not reuse an IV under one key.
        val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }
        val aes = javax.crypto.Cipher.getInstance("AES/GCM/NoPadding")
        aes.init(javax.crypto.Cipher.ENCRYPT_MODE, key, GCMParameterSpec(128, iv))
        // The IV leads the ciphertext and its 16-byte tag, so 10 plain bytes seal to 12 + 10 + 16
        // = 38 bytes.
        return iv + aes.doFinal(plain)
    }

    fun decrypt(sealed: ByteArray): ByteArray {
        val aes = javax.crypto.Cipher.getInstance("AES/GCM/NoPadding")
        // Takes the IV from the first 12 bytes and opens the rest; a changed byte or a different
        // key fails the tag check and throws.
        aes.init(javax.crypto.Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, sealed, 0, 12))
        return aes.doFinal(sealed, 12, sealed.size - 12)
    }
}

/** The session store's edits (kind 20: put the sealed session). */
class Payload(private val value: String, completion: Any?, private val kind: Int) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[SessionStore.SESSION_KEY] = value
    }
}

/** The session store's edits of a record: kind 10 seals the pending SSO (null removes it), 11 puts the retained list. */
class Block(private val value: Any?, private val store: SessionStore, completion: Any?, private val kind: Int) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        // Kind 10 is the pending SSO, and every other kind writes value as the retained list.
        if (kind == 10) {
            val pending = value as PendingSso?
            if (pending == null) {
                prefs.remove(SessionStore.PENDING_SSO_KEY)
            } else {
                val json = store.format.encodeToString(PendingSso.serializer(), pending)
                prefs[SessionStore.PENDING_SSO_KEY] = android.util.Base64.encodeToString(store.cipher.encrypt(json.toByteArray()), android.util.Base64.NO_WRAP)
            }
        } else {
            @Suppress("UNCHECKED_CAST")
            prefs[SessionStore.RETAINED_DATA_KEY] = store.format.encodeToString(ListSerializer(RetainedSession.serializer()), value as List<RetainedSession>)
        }
    }
}

/** The session store's removal of the saved session (kind 6). */
class Request(private val count: Int, completion: Any?, private val kind: Int) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        // Removes only the session key, so the pending SSO and the retained list stay.
        prefs.remove(SessionStore.SESSION_KEY)
    }
}
