package unnamed

import android.util.Log
import java.security.SecureRandom
import java.util.Base64
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Exchanges per-call media keys between call members. Generates and rotates a local 16-byte key,
 * tracks known call members keyed by userId:deviceId, queues keys that arrive for not-yet-known
 * members until membership is known, and rotates + resends on demand.
 */
class CallMediaKeyManager(
    private val roomId: String,
    private val member: MatrixMember,
    private val scope: CoroutineScope,
    private val keySender: KeySender,
) {

    val clock: () -> Long = { System.currentTimeMillis() }
    private val memberId = "${member.userId}:${member.deviceId}"
    private val knownMembers = LinkedHashMap<String, CallMember>() // memberKey -> callMember
    /**
     * Keys queue in arrival order; duplicates are kept and all replayed.
     */
    private val pendingKeys = LinkedHashMap<String, MutableList<Pair<Int, ByteArray>>>() // memberKey -> queued keys
    private var currentKey: ByteArray = byteArrayOf()
    var keyIndex = 0
    private var keyTimestamp = 0L
    var started = false
    private var retryJob: Job? = null

    // The names CallSession gives the members of this class.
    val ownMemberId: String get() = memberId
    val members: MutableMap<String, CallMember> get() = knownMembers
    val receivedKeys: MutableMap<String, MutableList<Pair<Int, ByteArray>>> get() = pendingKeys
    val lastRotationMs: Long get() = keyTimestamp
    var key: ByteArray
        get() = currentKey
        set(value) { currentKey = value }
    var rotationJob: Job?
        get() = retryJob
        set(value) { retryJob = value }

    fun refresh() = flushPendingKeys()

    suspend fun start(members: List<CallMember>) = onMembershipChanged(members)

    suspend fun shareKey(key: ByteArray, index: Int, members: List<CallMember>) = sendKeyToMembers(key, index, members)

    fun onKeyEvent(event: EncryptionKeyEvent) = onEncryptionKeyEvent(event)

    /**
     * Feed an incoming key event; its content is parsed, validated, and either forwarded or queued
     * until membership is known.
     */
    fun onEncryptionKeyEvent(event: EncryptionKeyEvent) {
        // Unparsable content and keys for other rooms are dropped without logging.
        val bundle = parseRoomKeyBundle(event.content) ?: return
        if (bundle.roomId != roomId) return
        val sender = event.sender
        val deviceId = event.deviceId
        // The first rule that fails decides the logged reason.
        val verdict = when {
            sender == null -> Rejected(RejectReason.Unencrypted)
            bundle.roomId != roomId -> Rejected(RejectReason.OtherRoom)
            deviceId != null && deviceId != bundle.deviceId -> Rejected(RejectReason.DeviceMismatch)
            bundle.index in MediaKeyLimits.indexRange ->
                Accepted("$sender:${bundle.deviceId}", bundle.index, bundle.key)
            else -> Rejected(RejectReason.UnusableIndex)
        }
        when (verdict) {
            is Rejected -> {
                Log.w("KgCallMediaKeys", "media key rejected: ${verdict.reason}")
                return
            }
            is Accepted -> {
                val key = verdict.memberId
                if (key == memberId) return
                // Membership not known yet for this sender, or we have not started: queue for flush.
                if (!started || !knownMembers.containsKey(key)) {
                    val queue = pendingKeys.getOrPut(key) { mutableListOf() }
                    queue.add(verdict.index to verdict.key)
                } else {
                    keySender.sendKeyToMembers(verdict.key, verdict.index, key)
                }
            }
        }
    }

    /**
     * Generates a fresh local key at index 0 and sends it to all known members.
     */
    suspend fun rotateKey() {
        val fresh = ByteArray(16).also { random.nextBytes(it) }
        // The member list is snapshotted before the key changes. The index always resets to 0, so
        // each rotated key reuses index 0.
        val members = knownMembers.values.toList()
        currentKey = fresh
        keyIndex = 0
        keyTimestamp = clock()
        keySender.sendKeyToMembers(fresh, 0, memberId)
        sendKeyToMembers(fresh, 0, members)
    }

    /**
     * Begin exchange once membership is known: generate our key, send it to all known members, then
     * replay any queued keys for members who have since joined.
     */
    suspend fun onMembershipChanged(members: List<CallMember>) {
        // Only the first call takes effect; later member lists never update knownMembers.
        if (started) return
        started = true
        val others = members.filter { it.memberKey != memberId }
        others.forEach { m -> knownMembers[m.memberKey] = m }
        val fresh = ByteArray(16).also { random.nextBytes(it) }
        currentKey = fresh
        keyIndex = 0
        keyTimestamp = clock()
        keySender.sendKeyToMembers(currentKey, keyIndex, memberId)
        sendKeyToMembers(currentKey, keyIndex, knownMembers.values.toList())
        flushPendingKeys()
    }

    fun flushPendingKeys() {
        // Ready keys are collected first, so removal does not modify the map while it is iterated.
        // Queues for still-unknown members stay.
        val ready = pendingKeys.keys.filter { knownMembers.containsKey(it) }
        for (key in ready) {
            val queued = pendingKeys.remove(key) ?: continue
            for ((index, secret) in queued) {
                keySender.sendKeyToMembers(secret, index, key)
            }
        }
    }

    suspend fun sendKeyToMembers(key: ByteArray, index: Int, members: List<CallMember>) {
        // Group device ids by user id.
        val devicesByUser = LinkedHashMap<String, MutableList<String>>()
        for (m in members) {
            val userId = m.userId
            val deviceId = m.deviceId
            // A device listed twice for a user is sent to once.
            devicesByUser.getOrPut(userId) { mutableListOf() }.let { list ->
                if (!list.contains(deviceId)) list.add(deviceId)
            }
        }
        // An empty list sends nothing and schedules no retry.
        if (devicesByUser.isEmpty()) return

        val claimedDeviceId = member.deviceId
        val sentTs = clock()
        val base64Key = Base64.getEncoder().encodeToString(key)
        val content = buildJsonObject {
            put("keys", JsonObject(mapOf("index" to JsonPrimitive(index), "key" to JsonPrimitive(base64Key))))
            put(
                "member",
                JsonObject(mapOf("id" to JsonPrimitive(memberId), "claimed_device_id" to JsonPrimitive(claimedDeviceId))),
            )
            put("room_id", roomId)
            put(
                "session",
                buildJsonObject {
                    put("application", "m.call")
                    put("call_id", "")
                    put("scope", "m.room")
                },
            )
            put("sent_ts", sentTs)
        }.toString()
        // failures maps userId to undelivered deviceIds. If the send throws, every target counts
        // as failed; cancellation is rethrown so it is not treated as a send failure.
        val failures: Map<String, List<String>> = try {
            member.sendToDevice("io.element.call.encryption_keys", devicesByUser, content)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("KgCallMediaKeys", "sending the media key failed: " + e.javaClass.simpleName)
            devicesByUser
        }
        if (failures.isNotEmpty()) {
            var undelivered = 0
            for (devices in failures.values) {
                undelivered += devices.size
            }
            Log.w("KgCallMediaKeys", "media key not delivered to $undelivered device(s), retrying")
            // Retry the devices whose send failed (all of them if the send threw).
            retryJob = scope.launch {
                // After a rotation the older key is not resent.
                if (key.contentEquals(currentKey)) {
                    try {
                        member.sendToDevice("io.element.call.encryption_keys", failures, content)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        Log.w("KgCallMediaKeys", "sending the media key failed: " + e.javaClass.simpleName)
                    }
                }
            }
        }
    }

    companion object {
        private val random = SecureRandom()
    }
}
