package unnamed

import android.os.Bundle
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.put

// The parts JobKey.kt works with, under the names it gives them.

// Google sign-in.

/** What asking Credential Manager for a Google ID token gave: the token, a failure with its text, or the user's cancel. */
sealed class GoogleSignInResult

data class LoginSuccess(val idToken: String) : GoogleSignInResult()

data class LoginFailure(val message: String) : GoogleSignInResult()

class LoginCancelled private constructor() : GoogleSignInResult() {
    override fun toString() = "LoginCancelled"

    companion object {
        @JvmField val INSTANCE = LoginCancelled()
    }
}

/** The server's OAuth client id the ID token is asked for, and the nonce it is to carry. */
class GoogleSignInConfig(val clientId: String, val nonce: String?)

/** The homeserver's answer to a Google ID token: a login token of type org.gallarel.login.jwt for userId. */
data class GoogleLogin(val token: String, val userId: String, val isNewUser: Boolean)

/** GoogleLogin as MatrixAuthManager names it. */
typealias SignInResult = GoogleLogin

object GoogleIdParser {
    /** The Google ID token credential of a credential's data. */
    @JvmStatic fun parse(data: Bundle) = GoogleIdToken.createFrom(data)

    /** POSTs the JSON body to url with the app's HTTP engine: the answer, of an error status too. */
    suspend fun postJson(session: MatrixHttpClient, url: String, body: String) =
        session.execute(NetworkRequest(ClientFactory.TIMEOUT_MS, "POST", url, body, emptyMap()))
}

// The call notification (ring) content.

/** kotlinx.serialization's JsonObjectBuilder, which only the library itself and Java may make. */
fun ContentBuilder(): JsonObjectBuilder = JsonFields.newBuilder()

fun JsonObjectBuilder.build(): JsonObject = JsonFields.build(this)

/** The m.mentions object: the user ids it names. */
class ListWrapper(kind: Int, private val userIds: List<*>) : (JsonObjectBuilder) -> Unit {
    override fun invoke(builder: JsonObjectBuilder) {
        builder.put("user_ids", JsonArray(userIds.map { JsonPrimitive(it as String) }))
    }
}

/** The m.relates_to object: a reference to eventId. */
class RelatesTo(private val eventId: String, kind: Int) : (JsonObjectBuilder) -> Unit {
    override fun invoke(builder: JsonObjectBuilder) {
        builder.put("rel_type", "m.reference")
        builder.put("event_id", eventId)
    }
}

// The outlined text field (Material 3) and its container.

/**
 * Material's text field colours (TextFieldColors): text, container, cursor and error cursor, the text selection
 * colours, indicator, then leading icon, trailing icon, label, placeholder, supporting text, prefix and suffix, each
 * focused, unfocused, disabled and error.
 */
class OutlinedFieldColors private constructor(private val colors: LongArray, @JvmField val direction: SelectionColors) {
    constructor(
        focusedText: Long, unfocusedText: Long, disabledText: Long, errorText: Long,
        focusedContainer: Long, unfocusedContainer: Long, disabledContainer: Long, errorContainer: Long,
        cursor: Long, errorCursor: Long, selection: SelectionColors,
        focusedIndicator: Long, unfocusedIndicator: Long, disabledIndicator: Long, errorIndicator: Long, vararg others: Long,
    ) : this(
        longArrayOf(
            focusedText, unfocusedText, disabledText, errorText, focusedContainer, unfocusedContainer, disabledContainer,
            errorContainer, cursor, errorCursor, focusedIndicator, unfocusedIndicator, disabledIndicator, errorIndicator,
        ) + others,
        selection,
    )

    // The container colours, focused, unfocused, disabled and error, under the names the container reads.
    val checkedHandle get() = colors[4]
    val uncheckedHandle get() = colors[5]
    val disabledTrack get() = colors[6]
    val checkedTrack get() = colors[7]

    /** The indicator (outline) colour of the field's state. */
    fun trackColor(enabled: Boolean, isError: Boolean, focused: Boolean) =
        colors[if (!enabled) 12 else if (isError) 13 else if (focused) 10 else 11]

    companion object {
        /** The same colours with other text selection colours. */
        @JvmStatic fun withDirection(colors: OutlinedFieldColors, selection: SelectionColors) = OutlinedFieldColors(colors.colors, selection)
    }
}

/** The colour roles of Material's outlined text field tokens. */
object SwitchTokens {
    @JvmField val FOCUS_INPUT = ColorRole.OnSurface
    @JvmField val INPUT = ColorRole.OnSurface
    @JvmField val DISABLED_INPUT = ColorRole.OnSurface
    @JvmField val ERROR_INPUT = ColorRole.OnSurface
    @JvmField val CARET = ColorRole.Primary
    @JvmField val ERROR_CARET = ColorRole.Error
    @JvmField val FOCUS_OUTLINE = ColorRole.Primary
    @JvmField val OUTLINE = ColorRole.Outline
    @JvmField val DISABLED_OUTLINE = ColorRole.OnSurface
    @JvmField val ERROR_OUTLINE = ColorRole.Error
    @JvmField val FOCUS_LEADING_ICON = ColorRole.OnSurfaceVariant
    @JvmField val LEADING_ICON = ColorRole.OnSurfaceVariant
    @JvmField val DISABLED_LEADING_ICON = ColorRole.OnSurface
    @JvmField val ERROR_LEADING_ICON = ColorRole.OnSurfaceVariant
    @JvmField val FOCUS_TRAILING_ICON = ColorRole.OnSurfaceVariant
    @JvmField val TRAILING_ICON = ColorRole.OnSurfaceVariant
    @JvmField val DISABLED_TRAILING_ICON = ColorRole.OnSurface
    @JvmField val ERROR_TRAILING_ICON = ColorRole.Error
    @JvmField val FOCUS_LABEL = ColorRole.Primary
    @JvmField val LABEL = ColorRole.OnSurfaceVariant
    @JvmField val DISABLED_LABEL = ColorRole.OnSurface
    @JvmField val ERROR_LABEL = ColorRole.Error
    @JvmField val PLACEHOLDER = ColorRole.OnSurfaceVariant
    @JvmField val FOCUS_SUPPORTING_TEXT = ColorRole.OnSurfaceVariant
    @JvmField val SUPPORTING_TEXT = ColorRole.OnSurfaceVariant
    @JvmField val DISABLED_SUPPORTING_TEXT = ColorRole.OnSurface
    @JvmField val ERROR_SUPPORTING_TEXT = ColorRole.Error
    @JvmField val PREFIX = ColorRole.OnSurfaceVariant
    @JvmField val SUFFIX = ColorRole.OnSurfaceVariant
}

/** Material's motion scheme tokens. */
enum class MotionKey { FastSpatial, FastEffects }

object MotionSpecs {
    /** The animation spec of a motion token: the views move on their own, so every token gives the default. */
    @JvmStatic fun specFor(key: MotionKey, composer: Composer): AnimSpec = AnimSpec.DEFAULT
}

/** A size in dp as an object (Compose's Dp). */
class DpValue(@JvmField val value: Float)

object DpAnimator {
    /** The size as state (animateDpAsState): the views show the new value at once. */
    @JvmStatic fun animate(dp: Float, spec: AnimSpec, composer: Composer): StateValue = StateHelpers.rememberUpdated(DpValue(dp), composer)
}

/** A border's width and brush (Compose's BorderStroke). */
class BorderLine(@JvmField val width: Float, @JvmField val brush: SolidColorBrush)

/** A colour read when drawn (Compose's ColorProducer). */
class ColorSource(@JvmField val color: () -> Any?)

/** Fills the shape behind the content with the source's colour. */
class ShapeDrawer(kind: Int, @JvmField val shape: ShapeSpec, @JvmField val fill: ColorSource) : ViewElement() {
    override fun applyTo(spec: ViewSpec) {
        spec.background = ColorValue.toArgb((fill.color() as ColorValue).value)
        spec.corner = (shape as? RoundedShape)?.radius ?: spec.corner
    }
}

object DrawModifiers {
    @JvmStatic fun drawBehind(modifier: Dispatcher2, drawer: ShapeDrawer): rb4 = modifier.then(drawer)
}

object Helpers {
    @JvmStatic fun listOfOne(item: Any?) = listOf(item)

    /** Whether the source's field has focus, as state (collectIsFocusedAsState): the views keep their own focus. */
    @JvmStatic fun collectFocused(source: InteractionSource, composer: Composer, changed: Int): ValueState = StateUtil.rememberLatest(false, composer)

    @JvmStatic fun strokeOf(color: Long, width: Float) = BorderLine(width, SolidColorBrush(color))
}

/** A composable slot: a composable lambda of (composer, changed) or (scope, composer, changed). */
typealias ComposeSlot = Any

/** How a field's text is shown (Compose's VisualTransformation). */
fun interface TextTransform {
    fun apply(text: StyledText): TransformedValue
}

class TransformedValue(@JvmField val text: StyledText)

/** Where a field's label sits (Material's TextFieldLabelPosition): attached to the field. */
class PressState

enum class FieldType { Filled, Outlined }

/** The field's label slot as a composable of (composer, changed). */
class LabelContent(private val label: ComposeSlot) : (Any?, Any?) -> Unit {
    override fun invoke(composer: Any?, changed: Any?) = Widgets.content(label, null, composer as Composer)
}

/**
 * Material's text field decoration (CommonDecorationBox) in its plainest form: the container, and over it a column of
 * the label, the leading icon, field and trailing icon in a row, and the supporting text. The views draw text and
 * colours themselves.
 */
object DecorationBox {
    @JvmStatic
    fun render(
        type: FieldType, text: String, innerField: ComposeSlot, labelPosition: PressState, label: ComposeSlot?,
        leading: ComposeSlot?, trailing: ComposeSlot?, supporting: ComposeSlot?, singleLine: Boolean, enabled: Boolean,
        isError: Boolean, interactions: InteractionSource, padding: ContentPadding, colors: OutlinedFieldColors,
        container: ComposableBody, composer: Composer, changed: Int, changed1: Int,
    ) {
        Widgets.box(composer, null, null, { box: Any?, _: Any? ->
            Widgets.content(container, null, box as Composer)
            Widgets.column(box, null, null, null, { column: Any?, _: Any? ->
                Widgets.content(label, null, column as Composer)
                Widgets.row(column, null, null, null, { row: Any?, _: Any? ->
                    for (slot in listOf(leading, innerField, trailing)) Widgets.content(slot, null, row as Composer)
                })
                Widgets.content(supporting, null, column)
            })
        })
    }
}

/** Reruns JobKey.renderOutlinedField with the same arguments. */
class FieldRestart(
    private val key: JobKey, private val text: String, private val innerField: ComposeSlot, private val enabled: Boolean,
    private val singleLine: Boolean, private val transform: TextTransform, private val interactions: InteractionSource,
    private val isError: Boolean, private val label: ComposeSlot?, private val leading: ComposeSlot?,
    private val trailing: ComposeSlot?, private val supporting: ComposeSlot?, private val colors: OutlinedFieldColors,
    private val padding: ContentPadding, private val container: ComposableBody, private val changed: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        key.renderOutlinedField(
            text, innerField, enabled, singleLine, transform, interactions, isError, label, leading, trailing, supporting,
            colors, padding, container, composer as Frame, ChangedFlags.update(changed or 1),
        )
        return Unit
    }
}

/** Reruns JobKey.renderSwitch with the same arguments. */
class SwitchRestart(
    private val key: JobKey, private val enabled: Boolean, private val isError: Boolean, private val interactions: InteractionSource,
    private val modifier: rb4, private val colors: OutlinedFieldColors, private val shape: ShapeSpec, private val focusedWidth: Float,
    private val unfocusedWidth: Float, private val changed: Int, private val defaults: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        key.renderSwitch(
            enabled, isError, interactions, modifier, colors, shape, focusedWidth, unfocusedWidth, composer as Frame,
            ChangedFlags.update(changed or 1), defaults,
        )
        return Unit
    }
}

// DataStore's preferences file: its protobuf messages (PreferenceMap, Value, StringSet), their builders and the coded
// output, as the preferences serializer in JobKey reads and writes them. The app's store is androidx.datastore's own
// (its jar), which reads and writes that file itself, so the protobuf wire form is not read or written here.

private fun notKept(): Nothing = throw UnsupportedOperationException("preferences are not kept in protobuf form here")

class CorruptPrefsException(message: String, cause: Throwable?) : IOException(message, cause)

class ProtoParseException(message: String) : IOException(message)

/** A key of the preferences (DataStore's Preferences.Key). */
data class Key2(@JvmField val name: String)

typealias PrefKey = Key2

class PrefPair(@JvmField val key: PrefKey, @JvmField val value: Any?)

/** Preferences being built (DataStore's MutablePreferences); frozen ones refuse changes. Java callers put and read all. */
class Preferences(private val map: MutableMap<PrefKey, Any>, startFrozen: Boolean) {
    constructor(frozen: Boolean) : this(LinkedHashMap(), frozen)

    /** The frozen flag: DataStore's AtomicBoolean, MultiRoleWrapper's kind 4. */
    val frozen = MultiRoleWrapper(startFrozen)

    fun ensureMutable() = check(!(frozen.delegate as AtomicBoolean).get()) { "Do mutate preferences once returned to DataStore." }

    @JvmName("put")
    fun set(key: PrefKey, value: Any) {
        ensureMutable()
        map[key] = value
    }

    @JvmName("all")
    fun asMap(): Map<PrefKey, Any> = map
}

typealias MutablePrefs = Preferences

/** A message and its builder: each builder here builds once, so its instance is never shared and needs no copy. */
class LiteBuilder<T>(@JvmField val instance: T) {
    fun copyOnWrite() = Unit

    fun build(): T = instance
}

interface ProtoMessage {
    fun serializedSize(schema: Any?): Int

    fun writeTo(out: CodedOutput)
}

class PrefsProto : ProtoMessage {
    private val preferences = LinkedHashMap<String, PrefValue>()

    fun preferencesMap(): Map<String, PrefValue> = preferences

    fun mutablePreferences(): MutableMap<String, PrefValue> = preferences

    override fun serializedSize(schema: Any?): Int = notKept()

    override fun writeTo(out: CodedOutput): Unit = notKept()

    companion object {
        @JvmStatic fun parseFrom(stream: InputStream): PrefsProto = notKept()

        @JvmStatic fun newBuilder() = LiteBuilder(PrefsProto())
    }
}

/** One preference value: its case is the number of the field that is set (0 none). */
class PrefValue {
    private var case = 0
    private var value: Any? = null

    fun valueCaseNumber() = case

    private fun set(case: Int, value: Any) {
        this.case = case
        this.value = value
    }

    fun getBoolean() = value as Boolean
    fun getFloat() = value as Float
    fun getInteger() = value as Int
    fun getLong() = value as Long
    fun getString() = value as String
    fun getStringSet() = value as StringSetProto
    fun getDouble() = value as Double
    fun getBytes() = value as ByteBlock

    fun setBoolean(v: Boolean) = set(1, v)
    fun setFloat(v: Float) = set(2, v)
    fun setInteger(v: Int) = set(3, v)
    fun setLong(v: Long) = set(4, v)
    fun setString(v: String) = set(5, v)
    fun setStringSet(v: StringSetProto) = set(6, v)
    fun setDouble(v: Double) = set(7, v)
    fun setBytes(v: ByteBlock) = set(8, v)

    companion object {
        @JvmStatic fun newBuilder() = LiteBuilder(PrefValue())
    }
}

object ValueCaseMapping {
    /** The reader's branch of each value case (by the case's ordinal): boolean, float, integer, long, string, string set, double, bytes. */
    @JvmField val TABLE = intArrayOf(1, 2, 4, 5, 6, 7, 3, 8)
}

class StringSetProto {
    private val strings = ArrayList<String>()

    fun getStringsList(): List<String> = strings

    fun addAllStrings(values: Iterable<*>) = BaseLiteMessage.addAll(values, strings)

    companion object {
        @JvmStatic fun newBuilder() = LiteBuilder(StringSetProto())
    }
}

/** Immutable bytes (protobuf's ByteString). */
class ByteBlock private constructor(private val bytes: ByteArray) {
    fun size() = bytes.size

    fun copyTo(target: ByteArray, count: Int) = System.arraycopy(bytes, 0, target, 0, count)

    companion object {
        @JvmStatic fun copyFrom(bytes: ByteArray, offset: Int, size: Int) = ByteBlock(bytes.copyOfRange(offset, offset + size))
    }
}

typealias OutputStreamHolder = OutputStream

/** Protobuf's buffered coded output over a stream: position counts the bytes buffered and not yet flushed. */
class CodedOutput(private val output: OutputStream, bufferSize: Int) {
    @JvmField var position = 0

    fun flush() = output.flush()

    companion object {
        @JvmField val LOGGER: Logger = Logger.getLogger(CodedOutput::class.java.name)
    }
}

object EmptyArrays {
    @JvmField val BYTES = ByteArray(0)
}

object CollectionHelpers {
    @JvmStatic fun <T> toSet(items: Iterable<T>) = items.toSet()

    @JvmStatic fun <T> toList(items: Iterable<T>) = items.toList()
}

// A preferences store as createRetryingFlow assembles it from a file provider (DataStore's store, its file, corruption
// handler, migrations and scope); the app's store is androidx.datastore's own.

class RetryProducer(@JvmField val produceFile: ArrayProvider, kind: Int)

class RetryFlow(@JvmField val producer: RetryProducer) {
    companion object {
        @JvmField val NONE = Any()
    }
}

class RetryBuffer(kind: Int)

enum class RetryMode { DEFAULT }

class RetryEntry(@JvmField val mode: RetryMode, @JvmField val migrations: List<*>?, kind: Int)

class FlowPipeline(@JvmField val flow: RetryFlow, @JvmField val initTasks: List<*>, @JvmField val corruption: RetryBuffer, @JvmField val scope: CoroutineScope)

/** Polls snapshots of the names that are allowed (checkAnyMatches). */
interface SnapshotSource : ArrayProvider

interface SuspendCheck {
    suspend fun await(): Any?
}

interface RetryStep : SuspendCheck

class EntrySnapshot(@JvmField val all: Boolean, @JvmField val entries: Set<String>)

// Media3's metadata decoders, as JobKey picks them by MIME type.

interface DecoderFactory

/** A track's format: its sample MIME type. */
class TrackFormat(@JvmField val mimeType: String?)

interface MetadataParser

/** The DVB AIT (kind 0) and emsg (kind 1) decoder. */
class AitDecoder(kind: Int) : MetadataParser

class IcyInfoDecoder : MetadataParser

class SpliceDecoder : MetadataParser

// The rest of JobKey's roles.

object WhenFailure {
    @JvmStatic fun raise() = Failures.noWhenBranchMatched()
}

object JsonText {
    @JvmStatic fun stringOf(element: JsonElement): String? = JsonValues.stringOrNull(element)
}

/** The qualifier of the executor JobKey's component factory asks its container for. */
annotation class ExecutorQualifier

interface EqualityPolicy {
    fun neverEquals(first: Any?, second: Any?): Boolean
}

interface ResetTarget {
    fun clear()
}

interface Resettable {
    fun reset(yr: ResetTarget)
}

interface ResetSink
