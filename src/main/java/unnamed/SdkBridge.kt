/*
 * Groups unrelated helpers behind one class whose integer kind decides what several callbacks do.
 * The companion holds stateless utilities: protocol name lists and length-prefixed encoding,
 * typeface creation, string-to-path conversion, a runtime VM check, and camera feature group
 * resolution. That resolution checks allowlist entries and feature dependencies before passing the
 * surviving preferred features to a resolver. Instance methods log profile installer results,
 * supply values by kind, match software-only codecs and report full-display bounds. createTimeline
 * reserves a call slot on a room, makes the native timeline call, releases the slot and returns an
 * initialized session.
 */
package unnamed

import android.graphics.Rect
import android.graphics.Typeface
import android.media.MediaCodecInfo
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import java.io.EOFException
import org.gallarel.rustcomponents.sdk.Room
import org.gallarel.rustcomponents.sdk.Timeline
import org.gallarel.rustcomponents.sdk.UniffiLib
import org.gallarel.rustcomponents.sdk.c6
import org.gallarel.rustcomponents.sdk.g5
import org.gallarel.rustcomponents.sdk.w0

/**
 * kind is fixed at construction and is the only input that onDiagnostic, onResult and get switch
 * on.
 */
public class SdkBridge(public val kind: Int) : ValueSupplier, CodecPredicate, InstallCallback, ObjectSupplier, BoundsProvider {

    public constructor(tag: SdkBridgeTag?, kind: Int) : this(kind)

    public companion object {

        /** Names of the given protocols, leaving out HTTP/1.0. */
        @JvmStatic
        public fun alpnProtocolNames(protocols: List<HttpProtocol>): List<String> =
            protocols.filter { it != HttpProtocol.HTTP_1_0 }.map { it.protocolName }

        /** Protocol names, each preceded by its length in one byte. */
        @JvmStatic
        @Throws(EOFException::class)
        public fun concatLengthPrefixed(protocols: List<HttpProtocol>): ByteArray {
            // Example: a name of length 2 becomes three bytes, the count 2 followed by its two
            // characters, and names follow the input order.
            val result = ByteStore()
            for (protocol in alpnProtocolNames(protocols)) {
                result.writeByte(protocol.length)
                result.writeUtf8(protocol)
            }
            return result.readByteArray(result.size)
        }

        // Only style 1 turns on italic, so any other nonzero style still gives upright text.
        @JvmStatic
        public fun createTypeface(familyName: String?, weight: FontWeightSpec, style: Int): Typeface {
            if (style == 0 && weight == FontWeightSpec.Normal && (familyName == null || familyName.length == 0)) {
                return Typeface.DEFAULT
            }
            // A named family is created with style 0, so weight and italic come only from the
            // second create call.
            val base = if (familyName == null) Typeface.DEFAULT else Typeface.create(familyName, 0)
            return Typeface.create(base, weight.weight, style == 1)
        }

        @JvmStatic
        public fun toPath(value: String): FilePath {
            val buffer = ByteStore()
            buffer.writeUtf8(value)
            return PathInternals.bufferToPath(buffer, false)
        }

        // A missing property gives false, since the literal is on the left of the comparison.
        @JvmStatic
        public fun isDalvik(): Boolean = "Dalvik" == System.getProperty("java.vm.name")

        // Throws when an allowlist entry has an undefined filter type; returns null when nothing
        // is requested, when the group is unsupported, or when a filter check fails.
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        public fun resolveFeatureGroup(cameraInfo: CameraInfoSource, sessionConfig: FeatureSessionConfig): FeatureGroup? {
            val resolver = FeatureCombinationResolver(13, cameraInfo)
            val preferredFeatures = sessionConfig.preferredFeatures as List<GroupFeature>
            CameraLog.debug("ResolvedFeatureGroup", "resolveFeatureGroup: sessionConfig = $sessionConfig, lensFacing = ${cameraInfo.lensFacing()}")
            val requiredFeatures = sessionConfig.requiredFeatures as Set<GroupFeature>
            if (requiredFeatures.isEmpty() && preferredFeatures.isEmpty()) {
                return null
            }
            val featuresAllowlist = sessionConfig.featuresAllowlist as List<FeatureFilter>
            if (requiredFeatures.isEmpty() && preferredFeatures.isEmpty()) {
                Failures.invalidArgument("Must have at least one required or preferred feature")
                return null
            }
            val result = run {
                // The first allowlist entry of undefined type ends every further check with
                // FeatureMissing.
                for (entry in featuresAllowlist) {
                    if (FilterType.typeOf(entry) == FilterType.UNDEFINED) {
                        return@run FeatureMissing(entry)
                    }
                }
                // A required feature with a dependency absent from the allowlist aborts resolution
                // with that result.
                for (feature in requiredFeatures) {
                    val missing = FeatureCombinationResolver.findMissingDependency(feature, featuresAllowlist)
                    if (missing != null) {
                        return@run missing
                    }
                }
                val filteredPreferredFeatures = ArrayList<GroupFeature>()
                // A preferred feature with a missing dependency is only logged and dropped, and
                // the remaining ones keep their order.
                for (feature in preferredFeatures) {
                    val missing = FeatureCombinationResolver.findMissingDependency(feature, featuresAllowlist)
                    if (missing != null) {
                        CameraLog.debug(
                            "DefaultFeatureGroupResolver",
                            "resolveFeatureGroup: filtered out preferred feature due to $missing"
                        )
                    } else {
                        filteredPreferredFeatures.add(feature)
                    }
                }
                CameraLog.debug("DefaultFeatureGroupResolver", "resolveFeatureGroup: filteredPreferredFeatures = $filteredPreferredFeatures")
                // Resolution starts at index 0 with an empty set of chosen features, and its
                // result becomes the value of the run block.
                resolver.resolve(sessionConfig, filteredPreferredFeatures, 0, EmptyFeatures.INSTANCE)
            }
            // Example: an allowlist entry of undefined type makes result a FeatureMissing, so the
            // call throws IllegalArgumentException naming that filter.
            return when (result) {
                is FeatureResolved -> {
                    val featureGroup = result.featureGroup
                    CameraLog.debug("ResolvedFeatureGroup", "resolvedFeatureGroup = $featureGroup")
                    featureGroup
                }
                is FeatureUnsupported -> {
                    Failures.invalidArgument("Feature group is not supported")
                    null
                }
                is FeatureMissing -> {
                    throw IllegalArgumentException("${result.featureFilter} is not supported")
                }
                is FeatureFiltered -> {
                    FeatureErrors.missing(result.our, " must be added for ", result.appFilter)
                    null
                }
            }
        }
    }

    private fun doNothing() {}

    private fun doNothing(code: Int, data: Any?) {}

    override fun matches(info: MediaCodecInfo): Boolean {
        return info.isSoftwareOnly
    }

    /**
     * Kind 16 stays silent; every other kind logs that the diagnostic profile is compressed.
     */
    override fun onDiagnostic() {
        when (kind) {
            16 -> {}
            else -> Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
        }
    }

    /**
     * Any kind but 16 maps the code to its name and logs it; a code with no name, such as 9, logs
     * an empty message.
     */
    override fun onResult(code: Int, data: Any?) {
        when (kind) {
            16 -> {}
            else -> {
                val message = when (code) {
                    1 -> "RESULT_INSTALL_SUCCESS"
                    2 -> "RESULT_ALREADY_INSTALLED"
                    3 -> "RESULT_UNSUPPORTED_ART_VERSION"
                    4 -> "RESULT_NOT_WRITABLE"
                    5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
                    6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
                    7 -> "RESULT_IO_EXCEPTION"
                    8 -> "RESULT_PARSE_EXCEPTION"
                    10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
                    11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
                    else -> ""
                }
                // Failures (6, 7, 8) carry the throwable that caused them.
                if (code != 6 && code != 7 && code != 8) {
                    Log.d("ProfileInstaller", message)
                } else {
                    Log.e("ProfileInstaller", message, data as Throwable?)
                }
            }
        }
    }

    /**
     * Kinds 0 to 3 supply null, kind 23 an AuxiliaryValue, and any other kind a new DefaultValue
     * on each call.
     */
    override fun get(): Any? {
        return when (kind) {
            0 -> null
            1 -> null
            2 -> null
            3 -> null
            23 -> AuxiliaryValue()
            else -> DefaultValue()
        }
    }

    /**
     * Uses the display size, not the view's own size or position; e.g. a 1080 by 2400 display
     * gives (0, 0, 1080, 2400).
     */
    public fun computeBounds(view: View, rect: Rect) {
        val displayMetrics: DisplayMetrics = view.resources.displayMetrics
        rect.set(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels)
    }

    /**
     * Returns null when the room's call counter shows it destroyed or full; otherwise the returned
     * session has already been initialized.
     */
    public suspend fun createTimeline(
        room: Room,
        identifier: String,
        dependencies: TimelineDependencies,
        observer: TimelineObserver,
        itemMapper: ItemMapper,
    ): TimelineSession? {
        val configuration = TimelineConfig(
            LiveFocus(false),
            TimelineEventFilter.All,
            null,
            DateDividers.DAILY,
            ReadReceiptTracking.MESSAGE_LIKE_EVENTS,
            false,
        )
        val callCounter = room.callCounter
        val cleanable = room.cleanable
        var count: Long
        // Reserve a call slot on the native object, failing if it is gone or the counter is full.
        do {
            count = callCounter.get()
            if (count == 0L) {
                Failures.invalidState(Room::class.java.simpleName + " object has already been destroyed")
                return null
            }
            if (count == Long.MAX_VALUE) {
                Failures.invalidState(Room::class.java.simpleName + " call counter would overflow")
                return null
            }
        } while (!callCounter.compareAndSet(count, count + 1L))
        // The slot is released in finally even when the native call throws; if that release brings
        // the counter to 0, this caller runs the cleaner.
        val futureHandle = try {
            UniffiLib.INSTANCE.uniffi_matrix_sdk_ffi_fn_method_room_timeline_with_configuration(
                room.uniffiClonePointer(),
                w0.c(g5.a_2, configuration),
            )
        } finally {
            if (callCounter.decrementAndGet() == 0L && cleanable != null) {
                cleanable.clean()
            }
        }
        // The handle is passed with the poll, complete, free and lift operations and the error
        // handler to c6.c, and the result is cast to the SDK Timeline type.
        val timeline = c6.c(
            futureHandle,
            FuturePoll.pointer,
            FutureComplete.pointer,
            TimelineFutureOps.free,
            TimelineFutureOps.lift,
            RustErrorHandler.INSTANCE,
        ) as org.gallarel.rustcomponents.sdk.Timeline
        val details = room.B()
        val session = TimelineSession(room, timeline, identifier, details, dependencies, observer, itemMapper)
        session.initialize()
        return session
    }
}
