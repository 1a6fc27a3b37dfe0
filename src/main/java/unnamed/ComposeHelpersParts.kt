package unnamed

import android.content.ClipData
import android.hardware.camera2.CameraCharacteristics
import android.os.Parcel
import java.io.IOException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// The library parts ComposeHelpers' companion names beside the chat components: activity results,
// clip entries, credential errors, camera ids, the first element of a flow, dispatched tasks, and
// the request errors of mapException. Only what ComposeHelpers calls is here.

/**
 * The bodies of ComposeHelpers' shared composable lambdas that take no arguments of their own:
 * kind 20 the close icon, 21 the attach icon, 22 the input's placeholder; the others compose nothing.
 */
class ComposeBodies(private val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        when (kind) {
            20 -> IconViews.icon(ImagePainter(0), UiResources.string(ms.ct.kilogram.R.string.chat_close, c), null, ColorValue.UNSPECIFIED, c, 0, 0)
            21 -> IconViews.icon(ImagePainter(0), UiResources.string(ms.ct.kilogram.R.string.chat_attach, c), null, ColorValue.UNSPECIFIED, c, 0, 0)
            22 -> Widgets.text(c, UiResources.string(ms.ct.kilogram.R.string.chat_message_hint, c), null, ComposeHelpers.secondaryTextColor(c as UiComposer),
                0L, null, null, 1, 1, null)
        }
        return UnitValue.INSTANCE
    }
}

/** The bodies of the companion's other shared lambdas, which no component reads: they compose nothing. */
class ExtraComposeBodies(private val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changed: Any?): Any? = UnitValue.INSTANCE
}

class EmptyEntry

class PairHolder(@JvmField val first: Any?, @JvmField val second: Any?)

/** Placeholders of a text layout (start and end of inline content). */
class Placeholder

class StartPlaceholder

class EndPlaceholder

class Flags(@JvmField val value: Int) {
    companion object {
        /** The flags the current state read runs with (none are set here). */
        @JvmField var current = 0
    }
}

/** A feature of a platform API and the version that brings it. */
class ApiFeature(@JvmField val version: Long, @JvmField val name: String)

object IoErrors {
    @JvmStatic fun fail(message: String): Nothing = throw IOException(message)
}

/** A result delivered to ComposeHelpers' handleResult. */
interface ResultItem

/** What holds an activity-result registry. */
interface ResultRegistryOwner {
    fun registry(): Any
}

object RegistryLocals {
    @JvmField val owner = CompositionLocalKey { null }
}

object AndroidLocals {
    @JvmField val context = CompositionLocalKey { UiContext.get() }
}

/** Holds the launcher registered for a call site. */
class LauncherHolder {
    @JvmField var launcher: Any? = null
}

class ResultLauncher(@JvmField val holder: LauncherHolder)

/** Registers the contract under key with the registry (kind 0); the holder keeps the launcher. */
class RegisterEffect(
    private val holder: LauncherHolder, private val registry: Any, private val key: String, private val contract: ResultContract,
    private val onResult: MutableValue, private val kind: Int,
) : Callback1 {
    override fun invoke(scope: Any?): Any? {
        holder.launcher = contract
        return object : androidx.compose.runtime.DisposableEffectResult {
            override fun dispose() { holder.launcher = null }
        }
    }
}

/** A task queued on a dispatcher and its outcome. */
interface QueuedTask {
    fun takeState(): Any?
    fun exceptionalResult(state: Any?): Throwable?
    fun successfulResult(state: Any?): Any?
}

/** A continuation as the dispatched task resumes it (and Java's suspend calls take it). */
interface Resumable : kotlin.coroutines.Continuation<Any?> {
    fun context(): CoroutineContext
    fun resumeWithResult(result: Any?)
}

/** A continuation resumed through a dispatcher: the one it wraps and its thread context element. */
interface DispatchedResumable : Resumable {
    val continuation: Resumable
    val countOrElement: Any?

    /** Whether the thread context is to be restored after the resumption. */
    fun clearThreadContext(): Boolean = true
}

/** A failed outcome. */
class FailureResult(@JvmField val error: Throwable?)

class ClipEntryWrapper(@JvmField val clipData: ClipData)

/** Writes span fields into a parcel, each a tag then its value. */
class ParcelEncoder {
    @JvmField var parcel: Any? = null

    fun encodeByte(value: Byte) = (parcel as Parcel).writeByte(value)

    fun encodeFloat(value: Float) = (parcel as Parcel).writeFloat(value)

    /** A text unit: its type byte (1 sp, 2 em, 0 unspecified), then its value. */
    fun encodeTextUnit(unit: Long) {
        val type = (unit ushr 32).toInt()
        encodeByte(type.toByte())
        if (type != 0) encodeFloat(Float.fromBits(unit.toInt()))
    }
}

/** A styled range of text. */
class SpanRange(@JvmField val item: Any?, @JvmField val start: Int, @JvmField val end: Int)

/** The style of a span of text, every field optional (UNSPECIFIED or null). */
class TextSpanStyle(
    @JvmField val textForeground: TextForeground, @JvmField val background: Long, @JvmField val letterSpacing: Long,
    @JvmField val fontSize: Long, @JvmField val fontWeight: FontWeight?, @JvmField val fontStyle: FontStyleValue?,
    @JvmField val fontSynthesis: FontSynthesis?, @JvmField val fontFeatureSettings: String?, @JvmField val baselineShift: BaselineShift?,
    @JvmField val textGeometricTransform: TextGeometricTransform?, @JvmField val textDecoration: TextDecoration?,
    @JvmField val shadow: TextShadow?,
)

class TextForeground(private val value: Long) {
    fun color(): Long = value
}

class FontSynthesis(@JvmField val value: Int)

class BaselineShift(@JvmField val multiplier: Float)

class TextGeometricTransform(@JvmField val scaleX: Float, @JvmField val skewX: Float)

class TextDecoration(@JvmField val mask: Int)

/** offset packs x (high half) and y as float bits. */
class TextShadow(@JvmField val color: Long, @JvmField val offset: Long, @JvmField val blurRadius: Float)

/** The spans of styled text: the UI layer's text carries none. */
val StyledText.spans: List<*>? get() = null

class EmptyItems private constructor() {
    companion object {
        @JvmField val INSTANCE: List<Any?> = emptyList()
    }
}

// Credential errors (Credential Manager).

class GenericCredentialFailure(message: CharSequence?, kind: Int) :
    CredentialFailure(message, if (kind == 1) "android.credentials.GetCredentialException.TYPE_UNKNOWN"
    else "androidx.credentials.TYPE_GET_CREDENTIAL_PROVIDER_CONFIGURATION_EXCEPTION")

class UnsupportedCredentialFailure(message: CharSequence?) :
    CredentialFailure(message, "androidx.credentials.TYPE_GET_CREDENTIAL_UNSUPPORTED_EXCEPTION")

class InterruptedCredentialFailure(message: CharSequence?) : CredentialFailure(message, "android.credentials.GetCredentialException.TYPE_INTERRUPTED")

class CanceledCredentialFailure(message: CharSequence?) : CredentialFailure(message, "android.credentials.GetCredentialException.TYPE_USER_CANCELED")

class NoCredentialFailure(message: CharSequence?) : CredentialFailure(message, "android.credentials.GetCredentialException.TYPE_NO_CREDENTIAL")

class CustomCredentialFailure(message: CharSequence?, type: String) : CredentialFailure(message, type)

/** The DOM failures of a public-key credential (GetPublicKeyCredentialDomException). */
class DomCredentialFailure private constructor() {
    companion object {
        @JvmField val code = GetPublicKeyCredentialDomException.DEFAULT_CODE
    }
}

/** A type string that is not a DOM failure's. */
class ParseFailure : Exception()

object Factories {
    @JvmField val rectShape: ShapeSpec = Shapes.rectangle

    /** The DOM failure of a type "<prefix>/<dom error>". */
    @JvmStatic fun createDomFailure(type: String, message: String?): CredentialFailure =
        GetPublicKeyCredentialDomException(DomErrorInfo(type.substringAfter('/')), message)
}

// The errors mapException reads.

/** A Matrix error answer of the SDK (its errcode and text). */
typealias ApiErrorResponse = ClientError

val ClientError.errorMessage: String get() = message

/** A failure of the SDK's transport: its text and any details. */
class TransportException(@JvmField val detail: String, @JvmField val extra: String?) : Exception(detail)

open class ClientTimeoutException(message: String?) : IOException(message)

open class ClientConnectException(message: String?) : IOException(message)

open class ClientRequestException(message: String?) : IOException(message)

open class ClientInputException(message: String?) : IllegalArgumentException(message)

open class ClientUrlException(message: String?) : IllegalArgumentException(message)

open class ClientStateException(message: String?) : IllegalStateException(message)

/** The session a request needs is gone. */
class SessionException(message: String?) : Exception(message)

// Camera ids (CameraX).

interface CameraManagerCompat {
    fun characteristics(id: String): CameraCharacteristics
}

interface CameraInfoItem {
    fun cameraId(): String
}

interface CameraRepository {
    val manager: CameraManagerCompat
    fun cameraInfo(id: String): CameraInfoItem
}

interface CameraFilter {
    fun lensFacing(): Int?
    fun filter(infos: List<Any?>): List<Any?>
}

class CameraAccessFailure : Exception()

class CameraUnavailable(cause: Throwable) : Exception(cause)

class InitializationFailure(cause: Throwable) : Exception(cause)

// Layout ids.

interface MeasuredItem {
    fun parentData(): Any?
}

class LayoutIdData(@JvmField val layoutId: Any?)

// The first element of a flow.

/** A flow of values. */
interface ValueStream : Flow<Any?>

class ValueRef {
    @JvmField var element: Any? = null
}

object Symbols {
    @JvmField val NO_VALUE = Any()
}

/** Ends a collection from inside it; owner is the collector that threw it. */
class AbortCollection(@JvmField val owner: Any) : Exception() {
    override fun fillInStackTrace(): Throwable = this
}

/** Keeps the first element in ref, then ends the collection (kind 1 first, 2 first or null: the same). */
class RefCollector(private val ref: ValueRef, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        ref.element = value
        throw AbortCollection(this)
    }
}

/** Keeps the first element predicate accepts in ref, then ends the collection (kind 9). */
class IndexedCollector(private val kind: Int, private val predicate: Callback2, private val ref: ValueRef) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn<Any?> { predicate.invoke(value, it) } as Boolean) {
            ref.element = value
            throw AbortCollection(this)
        }
    }
}

/** The constants Defaults.ROOM_CONSTANTS names. */
object DefaultsCompanion
