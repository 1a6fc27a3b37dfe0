// What the callback classes of this package hand their work to: the calls into the app's listeners
// with the lifted arguments, and the converters of those arguments.
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer
import unnamed.ClientDelegate
import unnamed.HandleMap
import unnamed.ProfileRecord
import unnamed.SyncServiceState
import unnamed.ToDeviceEncryptionInfo
import unnamed.ToDeviceMessageRecord
import unnamed.dg5
import unnamed.eg5
import unnamed.ny5
import uniffi.ruma_events.EventTypeVariant
import uniffi.ruma_events.EventTypeVariantConverter

class SyncServiceStateUpdateTask(private val observer: ny5, private val state: RustBuffer.ByValue) : Runnable {
    override fun run() = observer.onUpdate(ConverterHelper.lift(SyncServiceStateConverter, state) as SyncServiceState)
}


class BackgroundTaskErrorReportCall(
    private val delegate: ClientDelegate,
    private val taskName: RustBuffer.ByValue,
    private val error: uniffi.matrix_sdk_common.RustBuffer.ByValue,
) {
    fun call() = delegate.onBackgroundTaskErrorReport(ConverterHelper.lift(TextConverter, taskName) as String, ConverterHelper.lift(TextConverter, error) as String)
}

/** A string, as an i32 length and its UTF-8 bytes. */
object TextConverter : RecordConverter<String>() {
    override fun put(value: String, buf: ByteBuffer) = buf.putString(value)

    override fun get(buf: ByteBuffer) = buf.getString()
}

object RustBufferLifting {
    @JvmStatic
    fun lift(converter: BufferConverter, buf: RustBuffer.ByValue): Any? = ConverterHelper.lift(converter, buf)
}

object ToDeviceMessageRecordConverter : RecordConverter<ToDeviceMessageRecord>() {
    override fun put(value: ToDeviceMessageRecord, buf: ByteBuffer) {
        buf.putString(value.eventType)
        buf.putString(value.sender)
        buf.putString(value.content)
        buf.put(if (value.encryptionInfo == null) 0 else 1)
        value.encryptionInfo?.let {
            buf.putString(it.senderKey)
            buf.putOptionalString(it.senderDevice)
        }
    }

    override fun get(buf: ByteBuffer) = ToDeviceMessageRecord(
        buf.getString(), buf.getString(), buf.getString(),
        if (buf.get() == 0.toByte()) null else ToDeviceEncryptionInfo(buf.getString(), buf.getOptionalString()),
    )
}

object ProfileConverter : RecordConverter<ProfileRecord>() {
    override fun put(value: ProfileRecord, buf: ByteBuffer) {
        buf.putString(value.userId)
        buf.putOptionalString(value.displayName)
        buf.putOptionalString(value.avatarUrl)
    }

    override fun get(buf: ByteBuffer) = ProfileRecord(buf.getString(), buf.getOptionalString(), buf.getOptionalString())
}

/** A list of strings (room ids, event types...). */
open class StringListConverter : RecordConverter<List<String>>() {
    override fun put(value: List<String>, buf: ByteBuffer) = buf.putList(value) { item, b -> b.putString(item) }

    override fun get(buf: ByteBuffer): List<String> = buf.getList { it.getString() }
}

object SequenceConverter : StringListConverter()

object y0 {
    @JvmField val a = SequenceConverter
}

object n0 {
    @JvmField val a = NullableStringConverter.INSTANCE
}

/** A timeline event type of the state kind: tag 2, then the state event type. */
object TimelineEventTypeConverter : FfiConverterRustBuffer {
    override fun lift(buf: RustBuffer.ByValue): Any? = ConverterHelper.lift(this, buf)

    override fun read(buf: ByteBuffer): Any {
        buf.getInt()
        return StateHandle(EventTypeVariantConverter.read(buf))
    }

    override fun allocationSize(value: Any?) = 4L + EventTypeVariantConverter.sizeOf((value as StateHandle).value as EventTypeVariant)

    override fun write(value: Any?, buf: ByteBuffer) {
        buf.putInt(2)
        EventTypeVariantConverter.writeEvent((value as StateHandle).value as EventTypeVariant, buf)
    }
}

// The raw X.509 signer and verifier callbacks (the app registers none).

object w3 {
    @JvmField val a = HandleMap()
}

object x3 {
    @JvmField val a = HandleMap()
}

/** Signs the to-be-signed bytes with the signer. */
class u8(private val signer: dg5, private val tbs: RustBuffer.ByValue) {
    fun a(): Any = signer.sign(ConverterHelper.lift(uniffi.matrix_sdk_crypto.f.a, tbs) as ByteArray)
}

/** Verifies the signature of the to-be-signed bytes with the verifier. */
class w8(private val verifier: eg5, private val tbs: RustBuffer.ByValue, private val signature: RustBuffer) {
    fun a(): Any = verifier.verify(ConverterHelper.lift(uniffi.matrix_sdk_crypto.f.a, tbs) as ByteArray, ConverterHelper.lift(uniffi.matrix_sdk_crypto.f.a, signature) as ByteArray)
}


/** A notification item, handed over by reference: the library keeps it under the handle until lifted. */
object NotificationItemConverter : RecordConverter<unnamed.kn4>() {
    override fun put(value: unnamed.kn4, buf: ByteBuffer) {
        buf.putLong(if (sizing.get()) 0L else stubs.sdk.Ffi.insert(value))
    }

    override fun get(buf: ByteBuffer): unnamed.kn4 = stubs.sdk.Ffi.take(buf.getLong())
}

class SyncNotificationTask(private val listener: unnamed.hz5, private val item: RustBuffer.ByValue, private val roomId: RustBuffer.ByValue) : Runnable {
    override fun run() = listener.onNotification(ConverterHelper.lift(NotificationItemConverter, item) as unnamed.kn4, ConverterHelper.lift(TextConverter, roomId) as String)
}
