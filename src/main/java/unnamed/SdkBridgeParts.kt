package unnamed

import android.media.MediaCodecInfo
import java.io.ByteArrayOutputStream

// The library parts SdkBridge (a merged class, one kind per role) names: its roles' interfaces,
// OkHttp's protocols and byte buffer, Okio's path, a font weight, CameraX's feature-group
// resolution, and the values it supplies. Only what SdkBridge calls is here.

/** Supplies a value (kind 0 to 3 none, 23 an AuxiliaryValue, else a DefaultValue). */
interface ValueSupplier {
    fun get(): Any?
}

interface ObjectSupplier {
    fun get(): Any?
}

/** Whether a media codec is the one looked for. */
interface CodecPredicate {
    fun matches(info: MediaCodecInfo): Boolean
}

/** The profile installer's callback. */
interface InstallCallback {
    fun onDiagnostic()
    fun onResult(code: Int, data: Any?)
}

/** What gives a view's window bounds (SdkBridge.computeBounds). */
interface BoundsProvider

/** A tag SdkBridge's second constructor takes and drops. */
class SdkBridgeTag

class AuxiliaryValue

class DefaultValue

/** An HTTP protocol by its ALPN name. */
enum class HttpProtocol(@JvmField val protocolName: String) {
    HTTP_1_0("http/1.0"), HTTP_1_1("http/1.1"), HTTP_2("h2"), H2_PRIOR_KNOWLEDGE("h2_prior_knowledge"), QUIC("quic"), HTTP_3("h3")
}

/** A growable byte buffer (Okio's Buffer): written at the end, read from the start. */
class ByteStore {
    private val bytes = ByteArrayOutputStream()

    val size: Long get() = bytes.size().toLong()

    fun writeByte(value: Int) = bytes.write(value)

    fun writeUtf8(value: String) = bytes.write(value.toByteArray(Charsets.UTF_8))

    fun readByteArray(count: Long): ByteArray = bytes.toByteArray().copyOf(count.toInt())

    fun readUtf8(): String = String(bytes.toByteArray(), Charsets.UTF_8)
}

/** A file path (Okio's Path). */
class FilePath(@JvmField val value: String) {
    override fun toString() = value
}

object PathInternals {
    /** The path a buffer's text names; normalize drops "." segments and folds "..". */
    @JvmStatic fun bufferToPath(buffer: ByteStore, normalize: Boolean): FilePath {
        val text = buffer.readUtf8()
        return FilePath(if (normalize) java.io.File(text).normalize().path else text)
    }
}

/** A font weight (100 to 900). */
class FontWeightSpec(@JvmField val weight: Int) {
    companion object {
        @JvmField val Normal = FontWeightSpec(400)
    }
}

// CameraX's feature groups: what a session asks for and whether the camera offers it together.

/** A feature a session may require or prefer. */
interface GroupFeature

/** A use-case filter of the app's allowlist. */
interface FeatureFilter

interface CameraInfoSource {
    fun lensFacing(): Int
}

interface FeatureSessionConfig {
    val preferredFeatures: Any
    val requiredFeatures: Any
    val featuresAllowlist: Any
}

enum class FilterType {
    UNDEFINED, PREVIEW, IMAGE_CAPTURE, VIDEO_CAPTURE;

    companion object {
        @JvmStatic fun typeOf(filter: FeatureFilter): FilterType = UNDEFINED
    }
}

/** The outcome of resolving a feature group. */
sealed class FeatureResult

class FeatureResolved(@JvmField val featureGroup: FeatureGroup) : FeatureResult()

object FeatureUnsupported : FeatureResult()

class FeatureMissing(@JvmField val featureFilter: Any?) : FeatureResult()

class FeatureFiltered(@JvmField val our: Any?, @JvmField val appFilter: Any?) : FeatureResult()

class EmptyFeatures private constructor() {
    companion object {
        @JvmField val INSTANCE: List<GroupFeature> = emptyList()
    }
}

/** Tries combinations of preferred features on a camera (kind 13: the default resolver). */
class FeatureCombinationResolver(private val kind: Int, private val cameraInfo: CameraInfoSource) {
    /** No combination is offered: the views record no video. */
    fun resolve(config: FeatureSessionConfig, preferred: List<GroupFeature>, index: Int, chosen: List<GroupFeature>): FeatureResult =
        FeatureUnsupported

    companion object {
        /** The allowlist entry a feature needs and lacks, if any: features need none here. */
        @JvmStatic fun findMissingDependency(feature: GroupFeature, allowlist: List<FeatureFilter>): FeatureResult? = null
    }
}

object FeatureErrors {
    @JvmStatic fun missing(our: Any?, text: String, appFilter: Any?): Nothing = throw IllegalArgumentException("$our$text$appFilter")
}

object CameraLog {
    @JvmStatic fun debug(tag: String, message: String) {
        android.util.Log.d(tag, message)
    }
}
