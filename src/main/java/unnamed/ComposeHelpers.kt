package unnamed

import android.content.ClipData
import android.content.Context
import android.content.ContextWrapper
import android.hardware.camera2.CameraCharacteristics
import android.os.Bundle
import android.os.Parcel
import android.text.Annotation
import android.text.SpannableString
import android.text.TextPaint
import android.util.Base64
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.temporal.ChronoUnit
import java.util.Locale
import java.util.Objects
import kotlin.coroutines.coroutineContext
import kotlinx.serialization.SerializationException

/**
 * Abstract base with two callbacks, one taking a Throwable and one taking a ResultItem, and a
 * subclass must supply both. All the working members sit in the companion object, which is reached
 * statically and needs no instance of this class.
 */
abstract class ComposeHelpers {

    abstract fun handleThrowable(error: Throwable)

    abstract fun handleResult(result: ResultItem)

    companion object {
        // Prebuilt shared blocks, each pairing an integer key with a body object made by
        // ComposeBodies or ExtraComposeBodies from an integer argument. They pass false as the
        // third constructor argument. rememberLambda passes true for the blocks it creates, and
        // its invalidation branch runs only for blocks whose tracked flag is set.
        @JvmField
        val lambda1345512163 = ComposableBlock(1345512163, ComposeBodies(20), false)

        @JvmField
        val lambdaMinus426030205 = ComposableBlock(-426030205, ComposeBodies(21), false)

        @JvmField
        val lambda979815234 = ComposableBlock(979815234, ExtraComposeBodies(21), false)

        @JvmField
        val lambda1352072301 = ComposableBlock(1352072301, ExtraComposeBodies(22), false)

        @JvmField
        val lambdaMinus571178129 = ComposableBlock(-571178129, ExtraComposeBodies(23), false)

        @JvmField
        val lambda1863418228 = ComposableBlock(1863418228, ComposeBodies(22), false)

        @JvmField
        val lambdaMinus2108264431 = ComposableBlock(-2108264431, ExtraComposeBodies(24), false)

        @JvmField
        val lambda112918519 = ComposableBlock(112918519, ExtraComposeBodies(25), false)

        @JvmField
        val lambdaMinus512046520 = ComposableBlock(-512046520, ComposeBodies(23), false)

        @JvmField
        val lambda1720935028 = ComposableBlock(1720935028, ExtraComposeBodies(26), false)

        @JvmField
        val defaultPairHolder = PairHolder(null, EmptyEntry())

        @JvmField
        val largeCorner = ShapeToken.CornerLarge

        @JvmField
        val defaultHeight = 56.0f

        @JvmField
        val MIME_TYPE_BY_LAYER = arrayOf("audio/mpeg-L1", "audio/mpeg-L2", "audio/mpeg")

        // Sampling rates for version 1, indexed by the header's two sample-rate bits, and
        // mpegFrameSize rejects index 3 before any lookup. Versions 2 and 0 take the same entry
        // and divide it by 2 or by 4, so index 1 yields 48000, 24000 or 12000 Hz depending on the
        // version.
        @JvmField
        val SAMPLING_RATE_V1 = intArrayOf(44100, 48000, 32000)

        // Bitrates in bits per second for version 1 Layer I. Each bitrate table has 14 entries for
        // header indexes 1 to 14. mpegFrameSize rejects indexes 0 and 15 before the lookup and
        // then reads entry index minus one, so header index 1 maps to the first value, 32000.
        @JvmField
        val BITRATE_V1_L1 = intArrayOf(
            32000, 64000, 96000, 128000, 160000, 192000, 224000, 256000, 288000, 320000, 352000, 384000,
            416000, 448000
        )

        @JvmField
        val BITRATE_V2_L1 = intArrayOf(
            32000, 48000, 56000, 64000, 80000, 96000, 112000, 128000, 144000, 160000, 176000, 192000, 224000,
            256000
        )

        // Version 1 Layer II bitrates, read when the version is 3 and the layer bits are 2.
        @JvmField
        val BITRATE_V1_L2 = intArrayOf(
            32000, 48000, 56000, 64000, 80000, 96000, 112000, 128000, 160000, 192000, 224000, 256000, 320000,
            384000
        )

        // Version 1 Layer III bitrates, read when the version is 3 and the layer bits are 1.
        // Header index 9 reads entry 8, which is 128000.
        @JvmField
        val BITRATE_V1_L3 = intArrayOf(
            32000, 40000, 48000, 56000, 64000, 80000, 96000, 112000, 128000, 160000, 192000, 224000, 256000,
            320000
        )

        @JvmField
        val BITRATE_V2 = intArrayOf(
            8000, 16000, 24000, 32000, 40000, 48000, 56000, 64000, 80000, 96000, 112000, 128000, 144000,
            160000
        )

        // A single shared zero-length array. It has no elements that could be changed, so one
        // instance can be handed out wherever an empty stack trace is wanted.
        @JvmField
        val EMPTY_STACK_TRACE = arrayOf<StackTraceElement>()

        @JvmField
        val placeholder = Placeholder()

        @JvmField
        val startPlaceholder = StartPlaceholder()

        @JvmField
        val endPlaceholder = EndPlaceholder()

        @JvmField
        val defaultFlags = Flags(1022)

        // Kept in its own field and reused as the first element of ALL_FEATURES. A reference
        // comparison against this field therefore also matches that array slot.
        @JvmField
        val GET_CREDENTIAL_FEATURE = ApiFeature(1L, "GET_CREDENTIAL")

        // Fourteen entries, each a number paired with an upper-case name, with every name
        // different. The first slot holds the very object in GET_CREDENTIAL_FEATURE rather than a
        // new equal one.
        @JvmField
        val ALL_FEATURES = arrayOf(
            GET_CREDENTIAL_FEATURE,
            ApiFeature(1L, "CREDENTIAL_REGISTRY"),
            ApiFeature(2L, "CLEAR_REGISTRY"),
            ApiFeature(1L, "CLEAR_CREATION_OPTIONS"),
            ApiFeature(1L, "CLEAR_CREDENTIAL_STATE"),
            ApiFeature(3L, "CREATE_CREDENTIAL"),
            ApiFeature(1L, "REGISTER_CREATION_OPTIONS"),
            ApiFeature(1L, "REGISTER_EXPORT"),
            ApiFeature(1L, "IMPORT_CREDENTIALS"),
            ApiFeature(1L, "SIGNAL_CREDENTIAL_STATE"),
            ApiFeature(1L, "CLEAR_EXPORT"),
            ApiFeature(3L, "IMPORT_CREDENTIALS_FOR_DEVICE_SETUP"),
            ApiFeature(3L, "EXPORT_CREDENTIALS_TO_DEVICE_SETUP"),
            ApiFeature(3L, "GET_CREDENTIAL_TRANSFER_CAPABILITIES"),
        )

        // Appends a KeyedElement holding key to modifier's chain and returns whatever chain
        // returns. A null key is wrapped the same way as any other value.
        @JvmStatic
        fun withElement(modifier: UiModifier, key: Any?): UiModifier {
            return modifier.chain(KeyedElement(key))
        }

        // Computes the payload length left once padding is removed from a frame of length bytes.
        // With flag bit 8 set, one byte comes off before the comparison: length 100, flags 8 and
        // padding 10 leave 99, and 89 is returned. With flags 0 the same input returns 90. Padding
        // larger than what remains, such as 100 against 99, goes to IoErrors.fail with a message
        // naming both numbers, and 0 is returned only if that call returns.
        @JvmStatic
        fun paddedLength(length: Int, flags: Int, padding: Int): Int {
            var remaining = length
            // the padding length byte itself is part of the frame
            if ((flags and 8) != 0) {
                remaining--
            }
            if (padding <= remaining) {
                return remaining - padding
            }
            IoErrors.fail(ComposeUtil.describeBounds(padding, remaining, "PROTOCOL_ERROR padding ", " > remaining length "))
            return 0
        }

        // Returns the block kept in the composer's next slot, creating it on first use with true
        // as its third argument. When the given body differs by areEqual, the new body is swapped
        // in. If an earlier non-null body is replaced on a tracked block, the single recorded
        // scope and every scope in the list are invalidated and then dropped, so composables that
        // read the old body run again. The first assignment, made while the block's body is still
        // null, passes the wasNull check and invalidates nothing.
        @JvmStatic
        fun rememberLambda(key: Int, block: ComposableFunction, composer: UiComposer): ComposableBlock {
            var slot = composer.nextSlot()
            val empty = Slots.EMPTY
            if (slot === empty) {
                slot = ComposableBlock(key, block, true)
                composer.storeSlot(slot)
            }
            val lambda = slot as ComposableBlock
            // An equal body leaves the block untouched, so a caller passing an equivalent body on
            // every pass causes no invalidation.
            if (!KtUtil.areEqual(lambda.block, block)) {
                val wasNull = lambda.block == null
                lambda.block = block
                if (!wasNull && lambda.tracked) {
                    val scope = lambda.scope
                    if (scope != null) {
                        val owner = scope.owner
                        owner?.invalidate(scope, null)
                        // Clearing the scope after invalidating it means a later body swap cannot
                        // invalidate the same scope a second time.
                        lambda.scope = null
                    }
                    val scopes = lambda.scopes
                    if (scopes != null) {
                        val size = scopes.size
                        for (index in 0 until size) {
                            val item = scopes[index] as RecomposeScope
                            val owner = item.owner
                            owner?.invalidate(item, null)
                        }
                        // The list is emptied only after every entry has been invalidated, each
                        // with null as the second argument.
                        scopes.clear()
                    }
                }
            }
            return lambda
        }

        // A remembered composable lambda under the name TextFieldContent calls.
        @JvmStatic
        fun composableLambda(key: Int, block: Any?, composer: Composer): ComposableLambda = ComposableBlock.remember(key, block, composer)

        // mapException under the name MatrixAuthManager calls.
        @JvmStatic
        fun wrapFailure(error: Exception, authFlow: Boolean): AppError = mapException(error, authFlow)

        // Returns a launcher that keeps its identity across recompositions while the registration
        // behind it follows the current registry, key, contract and result callback. The steps run
        // in this order: remember the latest contract and callback, obtain a string key from
        // SaveableUtil.rememberSaved, and find a registry owner, first from the local and then
        // from the context chain. It then remembers a LauncherHolder and a ResultLauncher built on
        // it, and rebuilds the RegisterEffect and its DisposableEffectHandle when their inputs
        // change. With no owner anywhere, throwIllegalState is called.
        @JvmStatic
        fun rememberResultLauncher(
            contract: ResultContract,
            onResult: Callback1,
            composer: UiComposer,
            changed: Int,
        ): ResultLauncher? {
            StateUtil.rememberLatest(contract, composer)
            // This remembered result, not onResult itself, is what RegisterEffect receives and
            // what the change check below compares.
            val latestOnResult = StateUtil.rememberLatest(onResult, composer)
            val noInputs = arrayOfNulls<Any>(0)
            // SmallLambdas(1) is remembered, so the same initializer object reaches rememberSaved
            // on every pass. The value that comes back is cast to String and serves as the
            // registration key.
            var keySlot = composer.nextSlot()
            val empty = Slots.EMPTY
            if (keySlot === empty) {
                keySlot = SmallLambdas(1)
                composer.storeSlot(keySlot)
            }
            val key = SaveableUtil.rememberSaved(noInputs, keySlot as Callback0, composer) as String
            // A provided owner wins, and the context walk runs only when the local yields null.
            // The two branches open groups with different keys, and the shared endGroup below
            // closes whichever one was opened.
            var owner = composer.consume(RegistryLocals.owner) as ResultRegistryOwner?
            if (owner == null) {
                composer.startReplace(1213380307)
                var context: Context? = composer.consume(AndroidLocals.context) as Context
                // walk the wrapper chain until a registry owner is found
                while (true) {
                    if (context is ContextWrapper) {
                        if (context !is ResultRegistryOwner) {
                            context = context.baseContext
                            continue
                        }
                    } else {
                        // A context that is not a ContextWrapper ends the search with null, even
                        // if that context implements ResultRegistryOwner, because only wrappers
                        // are tested for the owner type.
                        context = null
                    }
                    // This line is reached either with a wrapper that is an owner or with null, so
                    // the cast yields the owner or null.
                    owner = context as ResultRegistryOwner?
                    break
                }
            } else {
                composer.startReplace(1213379439)
            }
            composer.endGroup(false)
            if (owner != null) {
                val registry = owner.registry()
                // The holder and the launcher are each created once and never rebuilt here. The
                // returned launcher therefore stays the same object while the effect objects below
                // are replaced.
                var holderSlot = composer.nextSlot()
                if (holderSlot === empty) {
                    holderSlot = LauncherHolder()
                    composer.storeSlot(holderSlot)
                }
                val holder = holderSlot as LauncherHolder
                var launcherSlot = composer.nextSlot()
                if (launcherSlot === empty) {
                    launcherSlot = ResultLauncher(holder)
                    composer.storeSlot(launcherSlot)
                }
                val launcher = launcherSlot as ResultLauncher
                // The Booleans are combined with or rather than ||, so every comparison runs on
                // each pass and the composer sees the same sequence of calls whatever the earlier
                // results were.
                val registerInvalid = composer.changedInstance(holder) or composer.changedInstance(registry) or
                        composer.changed(key) or composer.changedInstance(contract) or composer.changed(latestOnResult)
                var effectSlot = composer.nextSlot()
                if (registerInvalid || effectSlot === empty) {
                    effectSlot = RegisterEffect(holder, registry, key, contract, latestOnResult, 0)
                    composer.storeSlot(effectSlot)
                }
                val effect = effectSlot as Callback1
                // The handle is rebuilt on a narrower set of changes than the effect. A new
                // latestOnResult alone produces a fresh RegisterEffect but keeps the existing
                // handle, since that value is not among these comparisons.
                val handleInvalid = composer.changed(registry) or composer.changed(key) or composer.changed(contract)
                var handleSlot = composer.nextSlot()
                if (handleInvalid || handleSlot === empty) {
                    handleSlot = DisposableEffectHandle(effect)
                    composer.storeSlot(handleSlot)
                }
                val handle = handleSlot as DisposableEffectHandle
                return launcher
            }
            // Reached only when neither the local nor any wrapper in the context chain supplied an
            // owner. Null is returned only if throwIllegalState returns.
            CommonOps.throwIllegalState("No ActivityResultRegistryOwner was provided via LocalActivityResultRegistryOwner")
            return null
        }

        // Resumes delegate with the task's outcome. The state is taken once; an exceptional result
        // is wrapped in FailureResult, and anything else goes through successfulResult. With
        // undispatched false, the delegate is resumed directly. With undispatched true, delegate
        // must be a DispatchedResumable: its continuation is resumed in place after
        // ThreadContexts.update installs countOrElement into the continuation's context, and the
        // previous value is restored afterwards under the rules below.
        @JvmStatic
        fun resumeTask(task: QueuedTask, delegate: Resumable, undispatched: Boolean) {
            val state = task.takeState()
            val failure = task.exceptionalResult(state)
            val result: Any? = if (failure != null) {
                FailureResult(failure)
            } else {
                task.successfulResult(state)
            }
            if (undispatched) {
                val dispatched = delegate as DispatchedResumable
                val continuation = dispatched.continuation
                val countOrElement = dispatched.countOrElement
                val context = continuation.context()
                val oldValue = ThreadContexts.update(context, countOrElement)
                // When update reports NO_CONTEXT, no completion object is made, and this method
                // then always does the restore itself.
                val completion = if (oldValue !== ThreadContexts.NO_CONTEXT) {
                    Ui.updateUndispatched(continuation, context, oldValue)
                } else {
                    null
                }
                try {
                    continuation.resumeWithResult(result)
                } catch (e: Throwable) {
                    // On a throw, the context is restored before rethrowing unless a completion
                    // exists and its clearThreadContext returns false. In that case restoring is
                    // left to the completion.
                    if (completion == null || completion.clearThreadContext()) {
                        ThreadContexts.restore(context, oldValue)
                    }
                    throw e
                }
                // The normal path follows the same rule: a completion whose clearThreadContext
                // returns false makes the method return without restoring.
                if (completion != null && !completion.clearThreadContext()) {
                    return
                }
                ThreadContexts.restore(context, oldValue)
                return
            }
            delegate.resumeWithResult(result)
        }

        // Rounds half up through Math.round after clamping to the Int range, so 3.0E9 gives
        // Int.MAX_VALUE, 2.5 gives 3 and -2.5 gives -2. The explicit bounds are needed because
        // Math.round on a double yields a Long, and toInt on a Long outside the Int range keeps
        // only the low 32 bits. NaN is sent to throwIllegalArgument, and 0 is returned only if
        // that call returns.
        @JvmStatic
        fun roundDoubleToInt(value: Double): Int {
            if (!value.isNaN()) {
                if (value > 2.147483647E9) {
                    return Int.MAX_VALUE
                }
                if (value < -2.147483648E9) {
                    return Int.MIN_VALUE
                }
                return Math.round(value).toInt()
            }
            CommonOps.throwIllegalArgument("Cannot round NaN value.")
            return 0
        }

        // Math.round on a float already yields an Int and saturates at Int.MIN_VALUE and
        // Int.MAX_VALUE, so no range check is needed. For example, 1.5f gives 2 and -1.5f gives
        // -1, while NaN goes to throwIllegalArgument.
        @JvmStatic
        fun roundFloatToInt(value: Float): Int {
            if (!value.isNaN()) {
                return Math.round(value)
            }
            CommonOps.throwIllegalArgument("Cannot round NaN value.")
            return 0
        }

        // Uses the same half-up rounding into a Long, which Math.round saturates at the Long
        // bounds, so 1.0E19 gives Long.MAX_VALUE. NaN goes to throwIllegalArgument.
        @JvmStatic
        fun roundDoubleToLong(value: Double): Long {
            if (!value.isNaN()) {
                return Math.round(value)
            }
            CommonOps.throwIllegalArgument("Cannot round NaN value.")
            return 0L
        }

        // Reads the current content colour from the composer's ContentColors local and returns it
        // with alpha 0.7 as a packed Long. Captions, timestamps, the edited label and status icons
        // use it, so they follow the content colour of wherever they are placed.
        @JvmStatic
        fun secondaryTextColor(composer: UiComposer): Long {
            return ColorValue.withAlpha((composer.consume(ContentColors.local) as ColorValue).value, 0.7f)
        }

        // Sets paint's 0 to 255 alpha from a 0 to 1 fraction. The value is clamped, scaled by 255
        // and rounded, so 0.5 gives 128, -0.3 gives 0 and 1.7 gives 255. NaN leaves the paint's
        // alpha as it was.
        @JvmStatic
        fun setPaintAlpha(paint: TextPaint, alpha: Float) {
            if (!alpha.isNaN()) {
                var clamped = alpha
                if (clamped < 0.0f) {
                    clamped = 0.0f
                }
                paint.alpha = Math.round((if (clamped > 1.0f) 1.0f else clamped) * 255.0f)
            }
        }

        // Counts the whole frames in byteCount. Integer division drops any partial frame, so 10
        // bytes at 4 bytes per frame give 2. The positive-size check comes before the division,
        // which would fail on a frame size of 0.
        @JvmStatic
        fun bytesToFrames(bytesPerFrame: Int, byteCount: Long): Long {
            val frameSize = bytesPerFrame.toLong()
            Preconditions.check("bytesPerFrame must be greater than 0.", frameSize > 0L)
            return byteCount / frameSize
        }

        // Maps a transition state to a visibility phase. A target for which visible is true is
        // always Visible. Otherwise, while seeking, the result is PostExit when the current state
        // is visible and PreEnter when it is not. Outside seeking, a remembered flag latches true
        // the first time the current state is visible and is never reset here. With current and
        // target both hidden, the first pass gives PreEnter, but once any earlier pass has seen a
        // visible current state the same pair gives PostExit.
        @JvmStatic
        fun targetEnterExitState(
            transition: UiTransition,
            visible: Callback1,
            targetState: Any?,
            composer: UiComposer,
        ): VisibilityPhase {
            composer.startMovable(-422486745, transition)
            val seeking = transition.isSeeking()
            val current = transition.currentState
            var phase = VisibilityPhase.PreEnter
            val postExit = VisibilityPhase.PostExit
            val visiblePhase = VisibilityPhase.Visible
            // The seeking branch opens and closes an empty group and reads no slot, so its result
            // depends only on the current and target states.
            if (seeking) {
                composer.startReplace(-212166497)
                composer.endGroup(false)
                if (visible.invoke(targetState) as Boolean) {
                    phase = visiblePhase
                } else if (visible.invoke(current.peek()) as Boolean) {
                    phase = postExit
                }
            } else {
                composer.startReplace(-211892364)
                var slot = composer.nextSlot()
                // The flag is created false on first use and lives only in the non-seeking group.
                if (slot === Slots.EMPTY) {
                    slot = StateUtil.newState(false)
                    composer.storeSlot(slot)
                }
                val wasVisible = slot as MutableValue
                if (visible.invoke(current.peek()) as Boolean) {
                    wasVisible.value = true
                }
                if (visible.invoke(targetState) as Boolean) {
                    phase = visiblePhase
                } else if (wasVisible.value as Boolean) {
                    phase = postExit
                }
                composer.endGroup(false)
            }
            composer.endGroup(false)
            return phase
        }

        // Turns styled text into a clipboard entry; a null input returns null, and text with no
        // spans becomes plain text unchanged. Otherwise each span's style is written field by
        // field into a Parcel, as a tag byte followed by that field's value. The parcel bytes are
        // base64-encoded and attached over the span's range as an Annotation keyed
        // androidx.compose.text.SpanStyle, and the resulting SpannableString becomes the clip's
        // text.
        @JvmStatic
        fun toClipEntry(styled: StyledText?): ClipEntryWrapper? {
            if (styled == null) {
                return null
            }
            // A null span list is treated as empty, which sends the text straight to plain-text
            // wrapping.
            var spans: List<*>? = styled.spans
            val emptyList = EmptyItems.INSTANCE
            val ranges: List<*> = spans ?: emptyList
            var sequence: CharSequence = styled.text
            if (!ranges.isEmpty()) {
                val spannable = SpannableString(sequence)
                val encoder = ParcelEncoder()
                encoder.parcel = Parcel.obtain()
                if (spans == null) {
                    spans = emptyList
                }
                val size = spans.size
                for (index in 0 until size) {
                    val range = spans[index] as SpanRange
                    val style = range.item as TextSpanStyle
                    val start = range.start
                    val end = range.end
                    (encoder.parcel as Parcel).recycle()
                    // Each span gets a fresh parcel after the previous one is recycled, so every
                    // annotation carries only its own span's fields. The first span recycles the
                    // parcel obtained before the loop.
                    encoder.parcel = Parcel.obtain()
                    val foreground = style.textForeground
                    val background = style.background
                    val letterSpacing = style.letterSpacing
                    val fontSize = style.fontSize
                    val foregroundColor = foreground.color()
                    val unspecifiedColor = ColorValue.UNSPECIFIED
                    // Tags 1 and 10 are written only for specified colours, and tags 2 and 7 only
                    // for specified text units. Tags 3 to 6, 8, 9, 11 and 12 each appear only when
                    // their style field is non-null. A span with nothing set therefore produces an
                    // empty parcel, yet it still gets an annotation.
                    if (!PackedValues.sameBits(foregroundColor, unspecifiedColor)) {
                        encoder.encodeByte(1)
                        val color = style.textForeground.color()
                        (encoder.parcel as Parcel).writeLong(color)
                    }
                    val unspecifiedUnit = TextUnits.UNSPECIFIED
                    val sizeUnspecified = TextUnits.same(fontSize, unspecifiedUnit)
                    // Reset for every span. It keeps the value 2 when the synthesis value is 1.
                    var synthesisCode = 2
                    if (!sizeUnspecified) {
                        encoder.encodeByte(2)
                        encoder.encodeTextUnit(fontSize)
                    }
                    val fontWeight = style.fontWeight
                    if (fontWeight != null) {
                        encoder.encodeByte(3)
                        val weight = fontWeight.weight
                        (encoder.parcel as Parcel).writeInt(weight)
                    }
                    val fontStyle = style.fontStyle
                    if (fontStyle != null) {
                        val value = fontStyle.value
                        encoder.encodeByte(4)
                        // Only a style value of exactly 1 writes 1; 0 and every other value write
                        // 0.
                        encoder.encodeByte((if (value == 0 || value != 1) 0 else 1).toByte())
                    }
                    val fontSynthesis = style.fontSynthesis
                    if (fontSynthesis != null) {
                        val value = fontSynthesis.value
                        encoder.encodeByte(5)
                        // The synthesis value maps to the byte as follows: 0 gives 0, 65535 gives
                        // 1, 1 gives 2, 2 gives 3, and anything else gives 0.
                        if (value != 0) {
                            if (value == 65535) {
                                synthesisCode = 1
                            } else if (value != 1) {
                                synthesisCode = if (value == 2) 3 else 0
                            }
                        } else {
                            synthesisCode = 0
                        }
                        encoder.encodeByte(synthesisCode.toByte())
                    }
                    val featureSettings = style.fontFeatureSettings
                    if (featureSettings != null) {
                        encoder.encodeByte(6)
                        (encoder.parcel as Parcel).writeString(featureSettings)
                    }
                    if (!TextUnits.same(letterSpacing, unspecifiedUnit)) {
                        encoder.encodeByte(7)
                        encoder.encodeTextUnit(letterSpacing)
                    }
                    val baselineShift = style.baselineShift
                    if (baselineShift != null) {
                        val multiplier = baselineShift.multiplier
                        encoder.encodeByte(8)
                        encoder.encodeFloat(multiplier)
                    }
                    val geometricTransform = style.textGeometricTransform
                    if (geometricTransform != null) {
                        encoder.encodeByte(9)
                        encoder.encodeFloat(geometricTransform.scaleX)
                        encoder.encodeFloat(geometricTransform.skewX)
                    }
                    if (!PackedValues.sameBits(background, unspecifiedColor)) {
                        encoder.encodeByte(10)
                        (encoder.parcel as Parcel).writeLong(background)
                    }
                    val decoration = style.textDecoration
                    if (decoration != null) {
                        encoder.encodeByte(11)
                        val mask = decoration.mask
                        (encoder.parcel as Parcel).writeInt(mask)
                    }
                    val shadow = style.shadow
                    if (shadow != null) {
                        encoder.encodeByte(12)
                        val color = shadow.color
                        (encoder.parcel as Parcel).writeLong(color)
                        val offset = shadow.offset
                        // The offset packs two float bit patterns into one Long. The upper 32 bits
                        // are written first and the lower 32 second, so an offset built from 1.0f
                        // over 2.0f writes 1.0 and then 2.0. Blur radius follows as a third float.
                        encoder.encodeFloat(Float.fromBits((offset shr 32).toInt()))
                        encoder.encodeFloat(Float.fromBits((offset and 0xffffffffL).toInt()))
                        encoder.encodeFloat(shadow.blurRadius)
                    }
                    val encoded = Base64.encodeToString((encoder.parcel as Parcel).marshall(), 0)
                    // start and end come straight from the SpanRange, so they must lie within the
                    // text or setSpan rejects them.
                    spannable.setSpan(Annotation("androidx.compose.text.SpanStyle", encoded), start, end, 33)
                }
                sequence = spannable
            }
            // ClipData receives the literal label "plain text". The annotations travel inside the
            // SpannableString rather than as separate clip items.
            val data = ClipData.newPlainText("plain text", sequence)
            return ClipEntryWrapper(data)
        }

        // Maps a credential error type string to a failure object. Six exact type strings select
        // fixed subclasses, and two of them share GenericCredentialFailure with different numbers.
        // A type starting with the public-key DOM-exception prefix goes to
        // Factories.createDomFailure, falling back to CustomCredentialFailure when ParseFailure is
        // thrown. Every other type becomes CustomCredentialFailure carrying the type and the
        // message as given.
        @JvmStatic
        fun createGetCredentialException(message: CharSequence?, type: String): CredentialFailure {
            when (type) {
                "android.credentials.GetCredentialException.TYPE_UNKNOWN" ->
                    return GenericCredentialFailure(message, 1)
                "androidx.credentials.TYPE_GET_CREDENTIAL_UNSUPPORTED_EXCEPTION" ->
                    return UnsupportedCredentialFailure(message)
                "android.credentials.GetCredentialException.TYPE_INTERRUPTED" ->
                    return InterruptedCredentialFailure(message)
                "android.credentials.GetCredentialException.TYPE_USER_CANCELED" ->
                    return CanceledCredentialFailure(message)
                "android.credentials.GetCredentialException.TYPE_NO_CREDENTIAL" ->
                    return NoCredentialFailure(message)
                "androidx.credentials.TYPE_GET_CREDENTIAL_PROVIDER_CONFIGURATION_EXCEPTION" ->
                    return GenericCredentialFailure(message, 0)
                else -> {}
            }
            if (StringChecks.startsWith(type, "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION", false)) {
                val domCode = DomCredentialFailure.code
                // The DOM path and its fallback receive the message as a String, or null when no
                // message was given.
                val messageText: String? = message?.toString()
                try {
                    if (!StringChecks.startsWith(type, "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION", false)) {
                        throw ParseFailure()
                    }
                    val checkedDomCode = DomCredentialFailure.code
                    // An exception other than ParseFailure from createDomFailure is not caught
                    // here and leaves the method.
                    return Factories.createDomFailure(type, messageText)
                } catch (e: ParseFailure) {
                    return CustomCredentialFailure(messageText, type)
                }
            }
            return CustomCredentialFailure(message, type)
        }

        // Classifies any exception as an AppError, and an AppError comes back unchanged. Server
        // error responses are mapped by code, transport failures by keywords in their detail text,
        // and the remaining client, session, serialization and I/O exceptions by type. authFlow
        // only changes the outcome for M_FORBIDDEN and for the unrecognized and not-found codes.
        // Anything unmatched becomes GenericError with the exception's message and the exception
        // itself.
        @JvmStatic
        fun mapException(error: Exception, authFlow: Boolean): AppError {
            if (error is AppError) {
                return error
            }
            if (error is ApiErrorResponse) {
                val code = error.errorCode
                val message = error.errorMessage
                // M_UNRECOGNIZED and M_NOT_FOUND fall out of the when to the lines below. Any code
                // not listed becomes GenericError with code and message joined by ": ", so code
                // M_UNKNOWN with message boom reads "M_UNKNOWN: boom".
                when (code) {
                    "M_UNRECOGNIZED", "M_NOT_FOUND" -> {}
                    "M_LIMIT_EXCEEDED" -> return RateLimitedError()
                    "M_USER_DEACTIVATED" -> return DeactivatedError()
                    "M_FORBIDDEN" -> {
                        if (authFlow) {
                            return LoginForbiddenError()
                        }
                        return ForbiddenError(message, null)
                    }
                    else -> return GenericError(Misc.concat3(code, ": ", message), error)
                }
                // For the two fall-through codes, authFlow yields an invalid-request error with
                // the server message, and otherwise a generic error wraps the response.
                if (authFlow) {
                    return InvalidRequestError(message, null)
                }
                return GenericError(message, error)
            }
            if (error is TransportException) {
                val detail = error.detail
                // The detail is lowercased once with Locale.ROOT, so the result does not depend on
                // the device language, and each lower-case keyword is matched against it.
                val lower = detail.lowercase(Locale.ROOT)
                val keywords = Ui.listOfItems(
                    arrayOf(
                        "error sending request", "connection refused", "dns error", "timed out",
                        "connect error", "network"
                    )
                )
                // A detail such as "Connection Refused by peer" matches "connection refused" and
                // becomes NetworkError, and any detail containing "network" also matches. A detail
                // that matches none of the keywords becomes GenericError with the detail as its
                // message.
                if (!keywords.isEmpty()) {
                    val iterator = keywords.iterator()
                    while (iterator.hasNext()) {
                        if (StringSearch.contains(lower, iterator.next() as String, false)) {
                            return NetworkError(error)
                        }
                    }
                }
                return GenericError(detail, error)
            }
            // The three client types in this test, and the three in the next, are checked before
            // SerializationException and IOException. Whatever their supertypes, the first three
            // therefore map to NetworkError and the second three to InvalidRequestError.
            if (error !is ClientTimeoutException && error !is ClientConnectException && error !is ClientRequestException) {
                if (error !is ClientInputException && error !is ClientUrlException && error !is ClientStateException) {
                    if (error is SessionException) {
                        return SessionError(error.message, null)
                    }
                    // DecodeError's message joins the exception's simple class name and its
                    // message with ": ".
                    if (error is SerializationException) {
                        return DecodeError(Misc.concat3(error.javaClass.simpleName, ": ", error.message), null)
                    }
                    if (error is IOException) {
                        return NetworkError(error)
                    }
                    return GenericError(error.message, error)
                }
                return InvalidRequestError(error.message, null)
            }
            return NetworkError(error)
        }

        // Writes a value in the 0 to 1 range into target at index, returning 1 when it is accepted
        // and 0 when NaN is stored instead. Values within 1.05e-06 of the range are clamped in:
        // 1.0000005 stores 1.0 and returns 1, while 1.2 or -0.5 store NaN and return 0. A NaN
        // input passes through the clamp unchanged, fails every comparison, and is stored as NaN
        // with 0 returned.
        @JvmStatic
        fun storeUnitComponent(value: Float, target: FloatArray, index: Int): Int {
            var clamped = 0.0f
            if (!(value < 0.0f)) {
                clamped = value
            }
            if (clamped > 1.0f) {
                clamped = 1.0f
            }
            // values noticeably outside 0..1 are rejected rather than clamped
            if (Math.abs(clamped - value) > 1.05e-06f) {
                clamped = Float.NaN
            }
            target[index] = clamped
            return if (!clamped.isNaN()) 1 else 0
        }

        // Builds the request bundle for an ID-token sign-in credential. The server client id and
        // nonce go under the library's bundle keys, no hosted-domain filter is set, auto-select is
        // on, and the subtype key names the token kind. A null nonce is stored as a null entry
        // under its key, not left out.
        @JvmStatic
        fun createSignInBundle(serverClientId: String, nonce: String?): Bundle {
            val bundle = Bundle()
            bundle.putString("com.google.android.libraries.identity.googleid.siwg.BUNDLE_KEY_SERVER_CLIENT_ID", serverClientId)
            bundle.putString("com.google.android.libraries.identity.googleid.siwg.BUNDLE_KEY_NONCE", nonce)
            bundle.putString("com.google.android.libraries.identity.googleid.siwg.BUNDLE_KEY_HOSTED_DOMAIN_FILTER", null)
            bundle.putBoolean("com.google.android.libraries.identity.googleid.siwg.BUNDLE_KEY_AUTO_SELECT_ENABLED", true)
            bundle.putString(
                "com.google.android.libraries.identity.googleid.BUNDLE_KEY_GOOGLE_ID_TOKEN_SUBTYPE",
                "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_SIWG_CREDENTIAL"
            )
            return bundle
        }

        // Shows content while the parent transition's current or target state is visible, driving
        // a child transition of VisibilityPhase values around one layout node. Parameter k has a
        // three-bit dirty group starting at bit 3k+1: transition 1-3, visible 4-6, modifier 7-9,
        // enter 10-12, exit 13-15, shouldDispose 16-18 and content 22-24. A non-zero caller group
        // is kept. Otherwise the argument is compared and the group gets its lower bit for
        // unchanged or its middle bit for changed, which for transition means 2 or 4.
        @JvmStatic
        fun animatedEnterExitImpl(
            transition: UiTransition,
            visible: Callback1,
            modifier: UiModifier,
            enter: EnterSpec,
            exit: ExitSpec,
            shouldDispose: Callback2,
            content: ComposableBlock,
            composer: UiComposer,
            changed: Int,
        ) {
            composer.startRestart(1912839215)
            var dirty: Int = if ((changed and 6) == 0) {
                (if (composer.changed(transition)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changedInstance(visible)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changed(modifier)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.changed(enter)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.changed(exit)) 16384 else 8192)
            }
            // Bits 19 and 20 are set outright because no parameter is compared in that group; with
            // bit 19 set, this group can never block the skip test below.
            val dirtyWithDispose = (if ((0x30000 and changed) == 0) {
                dirty or (if (composer.changedInstance(shouldDispose)) 131072 else 65536)
            } else {
                dirty
            }) or 0x180000
            val fullDirty = if ((0xc00000 and changed) == 0) {
                dirtyWithDispose or (if (composer.changedInstance(content)) 8388608 else 4194304)
            } else {
                dirtyWithDispose
            }
            // 0x492493 picks bit 0 plus the lowest bit of each of the eight groups, and 4793490 is
            // 0x492492, the same bits without bit 0. The comparison is therefore false, allowing a
            // skip, only when every group has its unchanged bit set; a group left at 0, or with
            // only its changed bit, forces the body to run.
            if (composer.shouldRender(fullDirty and 1, (0x492493 and fullDirty) != 4793490)) {
                val target = transition.targetState
                val current = transition.currentState
                // Nothing is emitted when visible is false for both the target and the current
                // state and the transition is neither seeking nor running. An empty group with its
                // own key then takes the content's place.
                if (!(visible.invoke(target.value) as Boolean) && !(visible.invoke(current.peek()) as Boolean) &&
                    !transition.isSeeking() && !transition.isRunning()
                ) {
                    composer.startReplace(-229362829)
                    composer.endGroup(false)
                } else {
                    composer.startReplace(-232386135)
                    val transitionBits = fullDirty and 0xe
                    val withVisibleBits = transitionBits or 0x30
                    val ownBits = withVisibleBits and 0xe
                    // ownBits equals transitionBits, since the OR with 0x30 touches only bits 4
                    // and 5. The xor test sends only an unknown group (0) to composer.changed,
                    // because 0 xor 6 is 6, which is above 4, while 2, 4 and 6 give 4, 2 and 0. A
                    // group of 4 counts as changed directly, and 2 or 6 count as unchanged.
                    val initialInvalid = (ownBits xor 6) > 4 && composer.changed(transition) || (withVisibleBits and 6) == 4
                    var initialSlot = composer.nextSlot()
                    val empty = Slots.EMPTY
                    if (initialInvalid || initialSlot === empty) {
                        // The remembered initial value is the current state at first composition,
                        // or at the last pass where the transition counted as changed.
                        initialSlot = current.peek()
                        composer.storeSlot(initialSlot)
                    }
                    // While seeking, the live current state is used instead of the remembered one.
                    val initialTarget = if (transition.isSeeking()) current.peek() else initialSlot
                    composer.startReplace(1844425648)
                    // Both phase lookups open groups with the same key, one after the other. Each
                    // wraps its own targetEnterExitState call and so its own remembered flag.
                    val initialPhase = targetEnterExitState(transition, visible, initialTarget, composer)
                    composer.endGroup(false)
                    val targetValue = transition.targetState.value
                    composer.startReplace(1844425648)
                    val targetPhase = targetEnterExitState(transition, visible, targetValue, composer)
                    composer.endGroup(false)
                    val childBits = ownBits or 0xc00
                    val childCheck = (childBits and 0xe) xor 6
                    val childInvalid = childCheck > 4 && composer.changed(transition) || (childBits and 6) == 4
                    var childSlot = composer.nextSlot()
                    if (childInvalid || childSlot === empty) {
                        // A new child transition starts at initialPhase and is labelled with the
                        // parent's label plus " > EnterExitTransition", so a parent labelled Panel
                        // yields "Panel > EnterExitTransition". It is rebuilt under the same rule
                        // as the remembered initial value.
                        childSlot = UiTransition(
                            TransitionSeed(initialPhase), transition,
                            Builders.append2(StringBuilder(), transition.label, " > EnterExitTransition")
                        )
                        composer.storeSlot(childSlot)
                    }
                    val childTransition = childSlot as UiTransition
                    // The link effect is rebuilt when the parent or the child transition changes,
                    // and it is registered as a disposable effect keyed on the child.
                    val effectInvalid = (childCheck > 4 && composer.changed(transition) || (childBits and 6) == 4) or
                            composer.changed(childTransition)
                    var effectSlot = composer.nextSlot()
                    if (effectInvalid || effectSlot === empty) {
                        effectSlot = LinkedTransitionEffect(9, transition, childTransition)
                        composer.storeSlot(effectSlot)
                    }
                    UiOps.disposableEffect(childTransition, effectSlot as Callback1, composer)
                    // A seeking parent makes the child seek between the two computed phases.
                    // Otherwise the child is retargeted and its seeking flag is set false.
                    if (transition.isSeeking()) {
                        childTransition.seek(initialPhase, targetPhase)
                    } else {
                        childTransition.updateTarget(targetPhase)
                        childTransition.seekingState.value = false
                    }
                    val converter = EnterExitDefaults.converter
                    val enterChanged = composer.changed(childTransition)
                    var enterSlot = composer.nextSlot()
                    // enterState accumulates while entering. Once the child has settled at
                    // Visible, it resets to enter when seeking and to EnterSpec.NONE otherwise.
                    // While the child is heading for Visible, the stored spec is combined with the
                    // current enter. In every other state it is left alone.
                    if (enterChanged || enterSlot === empty) {
                        enterSlot = StateUtil.newState(enter)
                        composer.storeSlot(enterSlot)
                    }
                    val enterState = enterSlot as MutableValue
                    val childCurrent = childTransition.currentState
                    val childTarget = childTransition.targetState
                    val visiblePhase = VisibilityPhase.Visible
                    if (childCurrent.peek() == childTarget.value && childCurrent.peek() == visiblePhase) {
                        if (childTransition.isSeeking()) {
                            enterState.value = enter
                        } else {
                            enterState.value = EnterSpec.NONE
                        }
                    } else if (childTarget.value == visiblePhase) {
                        enterState.value = (enterState.value as EnterSpec).combine(enter)
                    }
                    val enterValue = enterState.value as EnterSpec
                    val exitChanged = composer.changed(childTransition)
                    var exitSlot = composer.nextSlot()
                    if (exitChanged || exitSlot === empty) {
                        exitSlot = StateUtil.newState(exit)
                        composer.storeSlot(exitSlot)
                    }
                    val exitState = exitSlot as MutableValue
                    // Exit mirrors enter: a child settled at Visible resets it, and any target
                    // other than Visible combines the stored exit with the current one.
                    if (childCurrent.peek() == childTarget.value && childCurrent.peek() == visiblePhase) {
                        if (childTransition.isSeeking()) {
                            exitState.value = exit
                        } else {
                            exitState.value = ExitSpec.NONE
                        }
                    } else if (childTarget.value != visiblePhase) {
                        exitState.value = (exitState.value as ExitSpec).combine(exit)
                    }
                    val exitValue = exitState.value as ExitSpec
                    val latestDispose = StateUtil.rememberLatest(shouldDispose, composer)
                    // shouldDispose runs on every pass with the child's current and target phases,
                    // but its result only seeds disposedState on first use. After that,
                    // disposedState is the object handed to ReleaseEffect.
                    val disposeResult = shouldDispose.invoke(childCurrent.peek(), childTarget.value)
                    val producerInvalid = composer.changed(childTransition) or composer.changed(latestDispose)
                    var producerSlot = composer.nextSlot()
                    if (producerInvalid || producerSlot === empty) {
                        producerSlot = SuspendBlock(childTransition, latestDispose, null, 4)
                        composer.storeSlot(producerSlot)
                    }
                    val producer = producerSlot as Callback2
                    var disposedSlot = composer.nextSlot()
                    if (disposedSlot === empty) {
                        disposedSlot = StateUtil.newState(disposeResult)
                        composer.storeSlot(disposedSlot)
                    }
                    val disposedState = disposedSlot as MutableValue
                    val releaseInvalid = composer.changedInstance(producer)
                    var releaseSlot = composer.nextSlot()
                    if (releaseInvalid || releaseSlot === empty) {
                        releaseSlot = ReleaseEffect(producer, disposedState, null, 0)
                        composer.storeSlot(releaseSlot)
                    }
                    // The effect is launched with the Unit constant as its key, so the key itself
                    // never changes between passes.
                    UiOps.launchedEffect(releaseSlot as Callback2, composer, UnitValue.INSTANCE)
                    val postExit = VisibilityPhase.PostExit
                    // Content is dropped only when the child has settled at PostExit and
                    // disposedState is true. A settled PostExit with disposedState false keeps the
                    // node in place.
                    if (childCurrent.peek() == postExit && childTarget.value == postExit && disposedState.value as Boolean) {
                        composer.startReplace(-229368781)
                        composer.endGroup(false)
                    } else {
                        composer.startReplace(-230699766)
                        // The scope object is rebuilt only when the transition group is exactly 4,
                        // not when it is unknown.
                        val scopeInvalid = transitionBits == 4
                        var scopeSlot = composer.nextSlot()
                        if (scopeInvalid || scopeSlot === empty) {
                            scopeSlot = AnimatedScope()
                            composer.storeSlot(scopeSlot)
                        }
                        val animatedScope = scopeSlot as AnimatedScope
                        var filterSlot = composer.nextSlot()
                        if (filterSlot === empty) {
                            filterSlot = NodeFactory.DEFAULT_FILTER
                            composer.storeSlot(filterSlot)
                        }
                        val filter = filterSlot as Callback0
                        composer.startReplace(-167964673)
                        composer.endGroup(false)
                        composer.startReplace(-167961890)
                        composer.endGroup(false)
                        val enterData = enterValue.transitionData
                        val exitData = exitValue.transitionData
                        // Size and offset animations are created only when enter or exit has a
                        // changeSize entry, and alpha only when either has a fade. Otherwise null
                        // is passed along in their place.
                        val hasSizeChange = !(enterData.changeSize == null && exitData.changeSize == null)
                        composer.startReplace(-911382324)
                        composer.endGroup(false)
                        val sizeAnimation: DeferredAnimation?
                        if (hasSizeChange) {
                            composer.startReplace(-911290533)
                            val sizeConverter = Ui.sizeConverter
                            var labelSlot = composer.nextSlot()
                            if (labelSlot === empty) {
                                // The label is stored once and read back from the slot on later
                                // passes.
                                labelSlot = "Built-in shrink/expand"
                                composer.storeSlot("Built-in shrink/expand")
                            }
                            sizeAnimation = AnimUi.deferredAnimation(childTransition, sizeConverter, labelSlot as String, composer, 384, 0)
                            composer.endGroup(false)
                        } else {
                            composer.startReplace(-911179709)
                            composer.endGroup(false)
                            sizeAnimation = null
                        }
                        val offsetAnimation: DeferredAnimation?
                        if (hasSizeChange) {
                            composer.startReplace(-911106083)
                            val offsetConverter = Ui.offsetConverter
                            var labelSlot = composer.nextSlot()
                            if (labelSlot === empty) {
                                labelSlot = "Built-in InterruptionHandlingOffset"
                                composer.storeSlot("Built-in InterruptionHandlingOffset")
                            }
                            offsetAnimation = AnimUi.deferredAnimation(childTransition, offsetConverter, labelSlot as String, composer, 384, 0)
                            composer.endGroup(false)
                        } else {
                            composer.startReplace(-910935677)
                            composer.endGroup(false)
                            offsetAnimation = null
                        }
                        val noSizeChange = !hasSizeChange
                        val identity = Matrices.IDENTITY
                        composer.startReplace(-910130296)
                        composer.endGroup(false)
                        val floatConverter = Ui.floatConverter
                        val alphaAnimation: DeferredAnimation?
                        if (!(enterData.fade == null && exitData.fade == null)) {
                            composer.startReplace(-703879421)
                            var labelSlot = composer.nextSlot()
                            if (labelSlot === empty) {
                                labelSlot = "Built-in alpha"
                                composer.storeSlot("Built-in alpha")
                            }
                            alphaAnimation = AnimUi.deferredAnimation(childTransition, floatConverter, labelSlot as String, composer, 384, 0)
                            composer.endGroup(false)
                        } else {
                            composer.startReplace(-703709976)
                            composer.endGroup(false)
                            alphaAnimation = null
                        }
                        composer.startReplace(-703472888)
                        composer.endGroup(false)
                        composer.startReplace(-703222904)
                        composer.endGroup(false)
                        // The layer block is rebuilt when the alpha animation, either resolved
                        // spec or the child transition changes. The two changedInstance(null)
                        // calls compare null in the positions where no value is passed.
                        val layerInvalid = composer.changedInstance(alphaAnimation) or composer.changed(enterValue) or
                                composer.changed(exitValue) or composer.changedInstance(null) or
                                composer.changed(childTransition) or composer.changedInstance(null)
                        var layerSlot = composer.nextSlot()
                        if (layerInvalid || layerSlot === empty) {
                            layerSlot = GraphicsLayerBlock(alphaAnimation, null, childTransition, enterValue, exitValue, null)
                            composer.storeSlot(layerSlot)
                        }
                        val layerBlock = layerSlot as GraphicsLayerBlock
                        val toggleInvalid = composer.changedBool(noSizeChange) or composer.changed(filter)
                        var toggleSlot = composer.nextSlot()
                        if (toggleInvalid || toggleSlot === empty) {
                            toggleSlot = LayerToggle(noSizeChange, filter)
                            composer.storeSlot(toggleSlot)
                        }
                        val layerToggle = toggleSlot as Callback1
                        val base = BaseModifier.INSTANCE
                        // Order of the final chain: the caller's modifier first, then the layer
                        // toggle, then the enter/exit element carrying the size and offset
                        // animations, the filter and the layer block.
                        val animatedModifier = KtUtil.layerWith(base, layerToggle)
                            .chain(EnterExitModifier(childTransition, sizeAnimation, offsetAnimation, enterValue, exitValue, filter, layerBlock))
                            .chain(base)
                        composer.startReplace(-7404393)
                        composer.endGroup(false)
                        val fullModifier = modifier.chain(animatedModifier.chain(base))
                        var policySlot = composer.nextSlot()
                        if (policySlot === empty) {
                            policySlot = AnimatedMeasurePolicy(animatedScope)
                            composer.storeSlot(policySlot)
                        }
                        val measurePolicy = policySlot as AnimatedMeasurePolicy
                        val hash = composer.compoundHash.hashCode()
                        val locals = composer.localMap()
                        val materialized = Ui.materialize(composer, fullModifier)
                        val factory = NodeSetters.constructor
                        // Emits the layout node: a new one while the composer is inserting, the
                        // existing one otherwise. Measure policy, locals, the composite hash key
                        // and the materialized modifier are then set on it, in that order.
                        composer.startNode()
                        if (composer.isInserting) {
                            composer.createNode(factory)
                        } else {
                            composer.reuseNode()
                        }
                        Updater.set(NodeSetters.setMeasurePolicy, composer, measurePolicy)
                        Updater.set(NodeSetters.setLocals, composer, locals)
                        Updater.setHash(composer, hash, NodeSetters.setCompositeKey)
                        Updater.apply(composer, NodeSetters.applyKey)
                        Updater.set(NodeSetters.setModifier, composer, materialized)
                        // (fullDirty shr 18) and 0x70 moves content's group from bits 22-24 down
                        // to bits 4-6. An unchanged content, 4194304, arrives as 16.
                        content.invoke(animatedScope, composer, (fullDirty shr 18) and 0x70)
                        composer.endGroup(true)
                        composer.endGroup(false)
                    }
                    composer.endGroup(false)
                }
            } else {
                composer.skipRest()
            }
            // Runs after either the body or the skip. The restart block keeps every argument
            // together with the caller's changed value, not the computed dirty mask.
            val scope = composer.endRestart()
            if (scope != null) {
                scope.updateBlock = EnterExitRestarter(transition, visible, modifier, enter, exit, shouldDispose, content, changed)
            }
        }

        // Boolean entry point that creates a transition on visible through updateTransition with
        // the literal label AnimatedVisibility. It remembers Identity.BOOLEAN_SELF as the
        // visibility predicate and hands off to animatedVisibilityTransition. The label's group,
        // bits 13-15, is filled with 0x6000 and never compared.
        @JvmStatic
        fun animatedVisibility(
            visible: Boolean,
            modifier: UiModifier,
            enter: EnterSpec,
            exit: ExitSpec,
            label: String,
            content: ComposableBlock,
            composer: UiComposer,
            changed: Int,
            defaults: Int,
        ) {
            composer.startRestart(-1448730565)
            var dirty: Int = if ((changed and 6) == 0) {
                (if (composer.changedBool(visible)) 4 else 2) or changed
            } else {
                changed
            }
            // Bit 2 of defaults means modifier was not supplied. In that case its group is marked
            // 0x30 without comparison, and BaseModifier is used in the body.
            val defaultModifier = defaults and 2
            if (defaultModifier != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(modifier)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changed(enter)) 256 else 128)
            }
            var fullDirty = (if ((changed and 0xc00) == 0) {
                dirty or (if (composer.changed(exit)) 2048 else 1024)
            } else {
                dirty
            }) or 0x6000
            if ((0x30000 and changed) == 0) {
                fullDirty = fullDirty or (if (composer.changedInstance(content)) 131072 else 65536)
            }
            val actualModifier: UiModifier
            val actualLabel: String
            if (composer.shouldRender(fullDirty and 1, (0x12493 and fullDirty) != 74898)) {
                actualModifier = if (defaultModifier != 0) BaseModifier.INSTANCE else modifier
                // (fullDirty and 0xe) keeps visible's group at bits 1-3, and (fullDirty shr 9) and
                // 0x70 moves the label group from bits 13-15 down to bits 4-6.
                val transition = AnimUi.updateTransition(
                    visible, "AnimatedVisibility", composer,
                    (fullDirty and 0xe) or ((fullDirty shr 9) and 0x70), 0
                )
                var slot = composer.nextSlot()
                if (slot === Slots.EMPTY) {
                    slot = Identity.BOOLEAN_SELF
                    composer.storeSlot(slot)
                }
                val isVisible = slot as Callback1
                val shifted = fullDirty shl 3
                // The mask shifts groups up one position because the callee takes transition and
                // visible before modifier. Modifier moves from bits 4-6 to 7-9, enter to 10-12 and
                // exit to 13-15, while 0x30 marks visible's group and content stays at 16-18.
                // Transition's group is left 0 so the callee compares it. With modifier and enter
                // unchanged (16 and 128), shifted gives 128 and 1024.
                animatedVisibilityTransition(
                    transition, isVisible, actualModifier, enter, exit, content, composer,
                    (shifted and 0xe000) or ((shifted and 0x380) or 0x30 or (shifted and 0x1c00)) or (fullDirty and 0x70000)
                )
                // After a rendered pass the restart block gets the literal label; after a skip it
                // gets the caller's label.
                actualLabel = "AnimatedVisibility"
            } else {
                composer.skipRest()
                actualModifier = modifier
                actualLabel = label
            }
            val scope = composer.endRestart()
            if (scope != null) {
                scope.updateBlock = VisibilityRestarter(visible, actualModifier, enter, exit, actualLabel, content, changed, defaults)
            }
        }

        // Wraps modifier in a layout step built from visible and transition, remembers
        // Defaults.DISPOSE_WHEN_EXITED as the dispose predicate, and delegates to
        // animatedEnterExitImpl. Its dirty groups match that method's first five parameters, with
        // content in group 5 at bits 16-18.
        @JvmStatic
        fun animatedVisibilityTransition(
            transition: UiTransition,
            visible: Callback1,
            modifier: UiModifier,
            enter: EnterSpec,
            exit: ExitSpec,
            content: ComposableBlock,
            composer: UiComposer,
            changed: Int,
        ) {
            composer.startRestart(1706321816)
            var dirty: Int = if ((changed and 6) == 0) {
                (if (composer.changed(transition)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changedInstance(visible)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changed(modifier)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.changed(enter)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.changed(exit)) 16384 else 8192)
            }
            if ((changed and 0x30000) == 0) {
                dirty = dirty or (if (composer.changedInstance(content)) 131072 else 65536)
            }
            if (composer.shouldRender(dirty and 1, (0x12493 and dirty) != 74898)) {
                val visibleBits = dirty and 0x70
                val transitionBits = dirty and 0xe
                // The layout step is rebuilt only on a definite change, meaning 32 for visible or
                // 4 for transition; an unknown group alone does not rebuild it.
                val layoutInvalid = (visibleBits == 32) or (transitionBits == 4)
                var layoutSlot = composer.nextSlot()
                val empty = Slots.EMPTY
                if (layoutInvalid || layoutSlot === empty) {
                    layoutSlot = VisibilityLayout(visible, transition)
                    composer.storeSlot(layoutSlot)
                }
                val layoutModifier = Controls.layout(modifier, layoutSlot as ModifierBlock)
                var disposeSlot = composer.nextSlot()
                if (disposeSlot === empty) {
                    disposeSlot = Defaults.DISPOSE_WHEN_EXITED
                    composer.storeSlot(disposeSlot)
                }
                // Transition, visible, enter and exit groups pass through at the same positions.
                // Modifier's group is left 0 because layoutModifier is a new value, and 0x30000
                // marks shouldDispose's group. (dirty shl 6) and 0x1c00000 moves content from bits
                // 16-18 to 22-24.
                animatedEnterExitImpl(
                    transition, visible, layoutModifier, enter, exit, disposeSlot as Callback2, content, composer,
                    0x30000 or transitionBits or visibleBits or (dirty and 0x1c00) or (0xe000 and dirty) or
                            ((dirty shl 6) and 0x1c00000)
                )
            } else {
                composer.skipRest()
            }
            val scope = composer.endRestart()
            if (scope != null) {
                scope.updateBlock = TransitionVisibilityRestarter(transition, visible, modifier, enter, exit, content, changed)
            }
        }

        // Builds the composer bar: a surface-coloured column with an optional banner for the
        // message being edited or replied to, then a row holding either the recording bar or the
        // attach button and text field, and finally a trailing control. Unlike the other
        // composables here, every parameter is compared on each call whatever the caller's changed
        // says. sizeState holds a packed Long written by SizeUpdater and read back in halves as
        // two floats.
        @JvmStatic
        fun chatInputBar(
            state: InputState,
            onTextChange: Callback1,
            onSend: Callback0,
            onDismissTarget: Callback0,
            onAttach: Callback0,
            inputMode: InputMode,
            recording: RecordingState,
            slots: InputSlots,
            recordingDuration: Long,
            composer: UiComposer,
            changed: Int,
        ) {
            val startArrangement = Ui.startArrangement
            val text = state.text
            val editTarget = state.editTarget
            composer.startRestart(1088711507)
            val dirty = changed or (if (composer.changedInstance(state)) 4 else 2) or
                    (if (composer.changedInstance(onTextChange)) 32 else 16) or
                    (if (composer.changedInstance(onSend)) 256 else 128) or
                    (if (composer.changedInstance(onDismissTarget)) 2048 else 1024) or
                    (if (composer.changedInstance(onAttach)) 16384 else 8192) or
                    (if (composer.changedInt(inputMode.ordinal)) 131072 else 65536) or
                    (if (composer.changed(recording)) 1048576 else 524288) or
                    (if (composer.changedInstance(slots)) 8388608 else 4194304) or
                    (if (composer.changedLong(recordingDuration)) 67108864 else 33554432)
            // 0x2492493 covers bit 0 and the unchanged bit of nine groups, up to
            // recordingDuration's at bit 25. 38347922 is 0x2492492.
            if (composer.shouldRender(dirty and 1, (0x2492493 and dirty) != 38347922)) {
                var sizeSlot = composer.nextSlot()
                val empty = Slots.EMPTY
                if (sizeSlot === empty) {
                    // Starts at PackedSize(0L), so both halves read as 0.0f until SizeUpdater
                    // stores a value.
                    sizeSlot = StateUtil.newState(PackedSize(0L))
                    composer.storeSlot(sizeSlot)
                }
                val sizeState = sizeSlot as MutableValue
                val fillWidth = Sizes.fillWidth
                val colorsLocal = Themes.localColors
                val columnModifier = ChatIcons.insetPadding(
                    Backgrounds.background(fillWidth, (composer.consume(colorsLocal) as Palette).surface, Factories.rectShape)
                )
                val topArrangement = Ui.topArrangement
                val startAlign = Alignments.start
                val columnPolicy = Columns.measurePolicy(topArrangement, startAlign, composer, 0)
                val hash = composer.compoundHash.hashCode()
                val locals = composer.localMap()
                val columnMaterialized = Ui.materialize(composer, columnModifier)
                val factory = NodeSetters.constructor
                composer.startNode()
                if (composer.isInserting) {
                    composer.createNode(factory)
                } else {
                    composer.reuseNode()
                }
                val setMeasurePolicy = NodeSetters.setMeasurePolicy
                Updater.set(setMeasurePolicy, composer, columnPolicy)
                val setLocals = NodeSetters.setLocals
                Updater.set(setLocals, composer, locals)
                val setCompositeKey = NodeSetters.setCompositeKey
                Updater.set(setCompositeKey, composer, hash)
                val applyKey = NodeSetters.applyKey
                Updater.apply(composer, applyKey)
                val setModifier = NodeSetters.setModifier
                Updater.set(setModifier, composer, columnMaterialized)
                // An edit target takes precedence when both an edit and a reply target are set.
                val target: ChatMessage? = editTarget ?: state.replyTarget
                val base = BaseModifier.INSTANCE
                if (target != null) {
                    composer.startReplace(-787203034)
                    Dividers.horizontal(null, 0.0f, 0L, composer, 0, 7)
                    val rowModifier = UiOps.paddingSides(fillWidth, 16.0f, 0.0f, 4.0f, 0.0f, 10)
                    val rowPolicy = Rows.measurePolicy(startArrangement, Alignments.centerVertically, composer, 48)
                    val rowHash = composer.compoundHash.hashCode()
                    val rowLocals = composer.localMap()
                    val rowMaterialized = Ui.materialize(composer, rowModifier)
                    composer.startNode()
                    if (composer.isInserting) {
                        composer.createNode(factory)
                    } else {
                        composer.reuseNode()
                    }
                    Updater.set(setMeasurePolicy, composer, rowPolicy)
                    Updater.set(setLocals, composer, rowLocals)
                    Misc.setCompositeKey(rowHash, composer, setCompositeKey, composer, applyKey)
                    Updater.set(setModifier, composer, rowMaterialized)
                    val icon: ImagePainter
                    // The edit case uses a vector edit icon, and the reply case loads a drawable
                    // resource.
                    if (editTarget != null) {
                        composer.startReplace(185596638)
                        icon = Vectors.remember(EditIcons.edit(), composer)
                        composer.endGroup(false)
                    } else {
                        composer.startReplace(185724358)
                        icon = ResourcePainters.load(2131230875, composer)
                        composer.endGroup(false)
                    }
                    val iconTint = (composer.consume(colorsLocal) as Palette).primary
                    IconViews.painter(icon, null, Sizes.size(base, 20.0f), iconTint, composer, 440, 0)
                    UiHelpers.spacer(composer, Sizes.width(base, 8.0f))
                    val weight = WeightModifier(1.0f, true)
                    val textColumnPolicy = Columns.measurePolicy(topArrangement, startAlign, composer, 0)
                    val textColumnHash = composer.compoundHash.hashCode()
                    val textColumnLocals = composer.localMap()
                    val textColumnMaterialized = Ui.materialize(composer, weight)
                    composer.startNode()
                    if (composer.isInserting) {
                        composer.createNode(factory)
                    } else {
                        composer.reuseNode()
                    }
                    Updater.set(setMeasurePolicy, composer, textColumnPolicy)
                    Updater.set(setLocals, composer, textColumnLocals)
                    Misc.setCompositeKey(textColumnHash, composer, setCompositeKey, composer, applyKey)
                    Updater.set(setModifier, composer, textColumnMaterialized)
                    val title: String
                    // The edit title is a fixed string resource, while the reply title formats the
                    // target's sender name into another resource string.
                    if (editTarget != null) {
                        title = ComposeUtil.resourceString(composer, 1741526343, 2131755227, composer, false)
                    } else {
                        composer.startReplace(1741625326)
                        title = UiResources.formatString(2131755268, arrayOf<Any?>(target.senderName()), composer)
                        composer.endGroup(false)
                    }
                    val typographyLocal = TypographyLocals.local
                    val titleStyle = (composer.consume(typographyLocal) as Typography).bodyStyle
                    Texts.text(
                        title, null, (composer.consume(colorsLocal) as Palette).primary, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, titleStyle, composer, 0, 0, 131066
                    )
                    Texts.text(
                        MessageText.describe(target.body, composer), null, 0L, 0L, null, null, 0L, null, 0L, 2, false, 1, 0,
                        (composer.consume(typographyLocal) as Typography).captionStyle, composer, 0, 24960, 110590
                    )
                    composer.endGroup(true)
                    // (dirty shr 9) and 0xe moves onDismissTarget's group from bits 10-12 down to
                    // bits 1-3.
                    Controls.iconButton(
                        onDismissTarget, null, false, null, null, ChatIcons.closeContent, composer,
                        ((dirty shr 9) and 0xe) or 0x180000, 62
                    )
                    composer.endGroup(true)
                    composer.endGroup(false)
                } else {
                    composer.startReplace(-785708679)
                    composer.endGroup(false)
                }
                // Idle is tested by identity against RecordingIdle.INSTANCE. recordingShown is
                // true only for a live or held recording whose running flag is set.
                val idle = recording == RecordingIdle.INSTANCE
                val isLive = recording is RecordingLive
                val live: RecordingLive? = if (isLive) recording as RecordingLive else null
                val recordingShown: Boolean
                if (live == null || !live.running) {
                    val held: RecordingHeld? = if (recording is RecordingHeld) recording else null
                    recordingShown = !(held == null || !held.running)
                } else {
                    recordingShown = true
                }
                val boxPolicy = Boxes.measurePolicy(Alignments.topStart, false)
                val boxHash = composer.compoundHash.hashCode()
                val boxLocals = composer.localMap()
                val boxMaterialized = Ui.materialize(composer, fillWidth)
                composer.startNode()
                if (composer.isInserting) {
                    composer.createNode(factory)
                } else {
                    composer.reuseNode()
                }
                Updater.set(setMeasurePolicy, composer, boxPolicy)
                Updater.set(setLocals, composer, boxLocals)
                Misc.setCompositeKey(boxHash, composer, setCompositeKey, composer, applyKey)
                Updater.set(setModifier, composer, boxMaterialized)
                val inputRowModifier = UiOps.paddingAll(fillWidth, 8.0f)
                val inputRowPolicy = Rows.measurePolicy(startArrangement, Alignments.bottom, composer, 48)
                val inputRowHash = composer.compoundHash.hashCode()
                val inputRowLocals = composer.localMap()
                val inputRowMaterialized = Ui.materialize(composer, inputRowModifier)
                composer.startNode()
                if (composer.isInserting) {
                    composer.createNode(factory)
                } else {
                    composer.reuseNode()
                }
                Updater.set(setMeasurePolicy, composer, inputRowPolicy)
                Updater.set(setLocals, composer, inputRowLocals)
                Misc.setCompositeKey(inputRowHash, composer, setCompositeKey, composer, applyKey)
                Updater.set(setModifier, composer, inputRowMaterialized)
                if (!idle) {
                    composer.startReplace(1712257524)
                    val liveState: RecordingLive? = if (isLive) recording as RecordingLive else null
                    // A live recording supplies its own elapsed time and level, and any other
                    // non-idle state uses recordingDuration with level 0. The fourth argument is
                    // the upper 32 bits of sizeState read as a float.
                    ResultContract.recordingBar(
                        if (liveState != null) liveState.elapsed else recordingDuration,
                        if (liveState != null) liveState.level else 0.0f,
                        recordingShown,
                        Float.fromBits(((sizeState.value as PackedSize).packed shr 32).toInt()),
                        slots.recordingContent as ComposableBlock,
                        WeightModifier(1.0f, true),
                        composer, 0
                    )
                    composer.endGroup(false)
                } else {
                    composer.startReplace(1712769241)
                    // The attach button is disabled while a message is being edited.
                    val canAttach = editTarget == null
                    Controls.iconButton(
                        onAttach, Sizes.size(base, 48.0f), canAttach, null, null, ChatIcons.actionContent, composer,
                        ((dirty shr 12) and 0xe) or 0x180030, 56
                    )
                    var fieldSlot = composer.nextSlot()
                    if (fieldSlot === empty) {
                        val length = text.length
                        // The field starts with text and a collapsed selection at its end, so a
                        // five-character text places the cursor at 5.
                        fieldSlot = StateUtil.newState(FieldValue(TextRanges.of(length, length), 4, text))
                        composer.storeSlot(fieldSlot)
                    }
                    val fieldState = fieldSlot as MutableValue
                    // keep the cursor at the end when the text is replaced from outside
                    if (!KtUtil.areEqual((fieldState.value as FieldValue).annotated.text, text)) {
                        val length = text.length
                        fieldState.value = FieldValue(TextRanges.of(length, length), 4, text)
                    }
                    val fieldValue = fieldState.value as FieldValue
                    val fieldModifier = Sizes.heightIn(WeightModifier(1.0f, true), 48.0f, 160.0f)
                    val fieldShape = CornerShapes.rounded(24.0f)
                    val clear = ColorValue.TRANSPARENT
                    val unset = ColorValue.UNSPECIFIED
                    // The copy passes UNSPECIFIED in every position except one null and three
                    // TRANSPARENT entries.
                    val fieldColors = FieldDefaults.fieldColors(
                        composer.consume(colorsLocal) as Palette,
                        composer.consume(SelectionLocals.local) as SelectionColors
                    ).copy(
                        unset, unset, unset, unset, unset, unset, unset, unset, unset, unset, null, clear, clear, clear,
                        unset, unset, unset, unset, unset, unset, unset, unset, unset,
                        unset, unset, unset, unset, unset, unset, unset, unset, unset, unset, unset, unset, unset, unset,
                        unset, unset, unset, unset, unset, unset
                    )
                    // The change handler is rebuilt when onTextChange's group is 32, when state's
                    // group is 4, or when changedInstance(state) reports a change. fieldState is
                    // handed to it together with state and onTextChange.
                    val changeInvalid = ((dirty and 0x70) == 32) or
                            !((dirty and 0xe) != 4 && !composer.changedInstance(state))
                    var changeSlot = composer.nextSlot()
                    if (changeInvalid || changeSlot === empty) {
                        changeSlot = InputChangeHandler(state, onTextChange, fieldState, 3)
                        composer.storeSlot(changeSlot)
                    }
                    TextFields.textField(
                        fieldValue, changeSlot as Callback1, fieldModifier, false, null, ChatIcons.placeholderContent,
                        null, null, null, 0, 0, fieldShape, fieldColors, composer, 12582912
                    )
                    composer.endGroup(false)
                }
                UiHelpers.spacer(composer, Sizes.width(base, 4.0f))
                // Blank text disables sending. A running recording shows its indicator; otherwise
                // blank text with no edit target shows the attach menu button, and any remaining
                // case shows the send button.
                val blank = StringSearch.isBlankText(text)
                val canSend = !blank
                if (recordingShown) {
                    composer.startReplace(470946845)
                    ResultContract.recordingIndicator(slots.indicatorContent as ComposableBlock, composer, 0)
                    composer.endGroup(false)
                } else if (blank && editTarget == null) {
                    composer.startReplace(470972952)
                    val menu = slots.menuContent as MenuContent
                    var updaterSlot = composer.nextSlot()
                    if (updaterSlot === empty) {
                        updaterSlot = SizeUpdater(sizeState, 4)
                        composer.storeSlot(updaterSlot)
                    }
                    // (dirty shr 15) and 0xe moves inputMode's group from bits 16-18 down to bits
                    // 1-3, and 0x180 fills the third group without a comparison.
                    ResultContract.attachButton(inputMode, menu, updaterSlot as Callback1, null, composer, ((dirty shr 15) and 0xe) or 0x180)
                    composer.endGroup(false)
                } else {
                    composer.startReplace(1714568481)
                    val buttonModifier = Sizes.size(base, 48.0f)
                    val buttonColor: Long
                    if (!blank) {
                        composer.startReplace(470958330)
                        buttonColor = (composer.consume(colorsLocal) as Palette).primary
                        composer.endGroup(false)
                    } else {
                        composer.startReplace(470958942)
                        composer.endGroup(false)
                        // A blank text can reach this branch only during an edit. The button is
                        // then transparent and disabled.
                        buttonColor = ColorValue.TRANSPARENT
                    }
                    // rememberLambda compares the new SendIconContent, which captures canSend,
                    // with the stored body through areEqual. (dirty shr 6) and 0xe moves onSend's
                    // group from bits 7-9 down to 1-3.
                    Controls.iconButton(
                        onSend, Backgrounds.background(buttonModifier, buttonColor, CornerShapes.circle), canSend, null, null,
                        rememberLambda(-498433998, SendIconContent(canSend, 2), composer), composer,
                        ((dirty shr 6) and 0xe) or 0x180000, 56
                    )
                    composer.endGroup(false)
                }
                composer.endGroup(true)
                // The slider appears only for a non-idle recording that is not running. Its height
                // argument is the lower 32 bits of sizeState read as a float.
                if (!idle && !recordingShown) {
                    composer.startReplace(1176675550)
                    val height = Float.fromBits(((sizeState.value as PackedSize).packed and 0xffffffffL).toInt())
                    val bottomEnd = Alignments.bottomEnd
                    ResultContract.recordingSlider(
                        height,
                        Dividers.wrapContent(UiOps.paddingSides(BoxScopes.INSTANCE.align(base, bottomEnd), 0.0f, 0.0f, 10.0f, 0.0f, 11)),
                        composer, 0
                    )
                    composer.endGroup(false)
                } else {
                    composer.startReplace(1176818739)
                    composer.endGroup(false)
                }
                composer.endGroup(true)
                composer.endGroup(true)
            } else {
                composer.skipRest()
            }
            val scope = composer.endRestart()
            if (scope != null) {
                scope.updateBlock = InputBarRestarter(
                    state, onTextChange, onSend, onDismissTarget, onAttach, inputMode, recording, slots, recordingDuration, changed
                )
            }
        }

        // Shows a centred date chip for a message time: Today when its local date in the system
        // zone equals today's, Yesterday when it is one day earlier, and otherwise the formatted
        // date in the composer's locale. Days are counted between local dates, not 24-hour spans,
        // so 23:59 the evening before counts as Yesterday one minute later. A future time gives a
        // negative count and falls to the formatted branch.
        @JvmStatic
        fun dateSeparator(timestamp: Long, composer: UiComposer, changed: Int) {
            composer.startRestart(-1055612861)
            val dirty = (if (composer.changedLong(timestamp)) 4 else 2) or changed
            // The body is skipped only when bit 0 is clear and the timestamp's group reads
            // unchanged (dirty and 3 equal to 2).
            if (composer.shouldRender(dirty and 1, (dirty and 3) != 2)) {
                val now = System.currentTimeMillis()
                val zone = ZoneId.systemDefault()
                val locale = UiHelpers.currentLocale(composer)
                val date = Instant.ofEpochMilli(timestamp).atZone(zone).toLocalDate()
                val today = Instant.ofEpochMilli(now).atZone(zone).toLocalDate()
                val between = ChronoUnit.DAYS.between(date, today)
                // Within the current year the pattern gives day and month name only, and otherwise
                // it adds the four-digit year. Passing 48 sets emphasized's group to 0x30, so
                // dateChip does not compare the constant true.
                dateChip(
                    UiHelpers.dateLabel(
                        if (between == 0L) TodayLabel.INSTANCE
                        else if (between == 1L) YesterdayLabel.INSTANCE
                        else DateText(
                            Objects.requireNonNull(
                                DateTimeFormatter.ofPattern(
                                    if (date.year == today.year) "d MMMM" else "d MMMM yyyy", locale
                                ).format(date)
                            )
                        ),
                        composer
                    ),
                    true, composer, 48, 0
                )
            } else {
                composer.skipRest()
            }
            val scope = composer.endRestart()
            if (scope != null) {
                scope.updateBlock = DateSeparatorRestarter(changed, timestamp)
            }
        }

        // Renders a padded full-width container whose content block captures kind, onClick and
        // count; modifier's group is preset with 0xc00 and never compared. After a rendered pass
        // the restart block receives BaseModifier, and after a skip it receives the passed
        // modifier.
        @JvmStatic
        fun sectionHeader(kind: SectionKind, count: Int, onClick: Callback1, modifier: UiModifier, composer: UiComposer, changed: Int) {
            composer.startRestart(-1303603593)
            val dirty = (if (composer.changedInt(kind.ordinal)) 4 else 2) or changed or
                    (if (composer.changedInt(count)) 32 else 16) or
                    (if (composer.changedInstance(onClick)) 256 else 128) or 0xc00
            var actualModifier = modifier
            // 0x493 covers bit 0 and the unchanged bits of the first three groups, and 1170 is
            // 0x492.
            if (composer.shouldRender(dirty and 1, (dirty and 0x493) != 1170)) {
                UiResources.paddedContainer(
                    UiOps.paddingSymmetric(Sizes.fillWidth, 16.0f, 6.0f), 0.0f,
                    rememberLambda(-115374196, SectionContent(kind, onClick, count), composer), composer, 384
                )
                actualModifier = BaseModifier.INSTANCE
            } else {
                composer.skipRest()
            }
            val finalModifier = actualModifier
            val scope = composer.endRestart()
            if (scope != null) {
                scope.updateBlock = HeaderRestarter(kind, count, onClick, finalModifier, changed)
            }
        }

        // Shows a modal sheet that dismisses through onDismiss and whose content block receives
        // the message and every action callback. Ten parameter groups fill bits 1-30, so the
        // eleventh, onInfo, is tracked in extraDirty, a second mask that reads 2 for unchanged and
        // 4 for changed.
        @JvmStatic
        fun messageSheet(
            message: ChatMessage?,
            onDismiss: Callback0,
            onAction: Callback1,
            onReply: Callback0,
            onCopy: Callback0,
            onEdit: Callback0,
            onDelete: Callback0,
            onPin: Callback0?,
            onForward: Callback0?,
            onSelect: Callback0?,
            onInfo: Callback0?,
            composer: UiComposer,
            changed: Int,
        ) {
            composer.startRestart(1918238025)
            val dirty = changed or (if (composer.changedInstance(message)) 4 else 2) or
                    (if (composer.changedInstance(onAction)) 256 else 128) or
                    (if (composer.changedInstance(onReply)) 2048 else 1024) or
                    (if (composer.changedInstance(onCopy)) 16384 else 8192) or
                    (if (composer.changedInstance(onEdit)) 131072 else 65536) or
                    (if (composer.changedInstance(onDelete)) 1048576 else 524288) or
                    (if (composer.changedInstance(onPin)) 8388608 else 4194304) or
                    (if (composer.changedInstance(onForward)) 67108864 else 33554432) or
                    (if (composer.changedInstance(onSelect)) 536870912 else 268435456)
            // extraDirty has no caller bits to reuse, so onInfo is always compared.
            val extraDirty = if (!composer.changedInstance(onInfo)) 2 else 4
            // The skip test fails when any of the first ten groups lacks its unchanged bit or
            // extraDirty does not read 2; 306783378 is 0x12492492.
            if (composer.shouldRender(dirty and 1, (0x12492493 and dirty) != 306783378 || (extraDirty and 3) != 2)) {
                Sheets.modalSheet(
                    onDismiss, null, null, 0.0f, false, null, 0L, 0L, 0L, null, null, null,
                    rememberLambda(
                        1491338539,
                        SheetContent(message, onReply, onCopy, onEdit, onForward, onPin, onDelete, onSelect, onInfo, onAction),
                        composer
                    ),
                    composer, 6, 8190
                )
            } else {
                composer.skipRest()
            }
            val scope = composer.endRestart()
            if (scope != null) {
                scope.updateBlock = SheetRestarter(
                    message, onDismiss, onAction, onReply, onCopy, onEdit, onDelete, onPin, onForward, onSelect, onInfo, changed
                )
            }
        }

        // Picks the view for a message body. A media body with a handler goes to the image/video,
        // audio or file view, followed by its caption if there is one, and any other media kind
        // ends in invalidBranch. Every other case, including a media body without a handler, shows
        // MessageText.describe's text. Deleted, service and unsupported bodies use the notice
        // style, and the rest use the secondary colour with FontStyleValue(1).
        @JvmStatic
        fun messageContent(
            body: MessageBody,
            loader: MediaLoader,
            playback: PlaybackController,
            message: ChatMessage?,
            handler: AttachmentHandler?,
            composer: UiComposer,
            changed: Int,
        ) {
            composer.startRestart(-1690589566)
            val dirty = changed or (if (composer.changed(body)) 4 else 2) or
                    (if (composer.changed(loader)) 32 else 16) or
                    (if (composer.changed(playback)) 256 else 128) or
                    (if (composer.changedInstance(message)) 2048 else 1024) or
                    (if (composer.changed(handler)) 16384 else 8192)
            if (composer.shouldRender(dirty and 1, (dirty and 0x2493) != 9362)) {
                if (body is MediaBody && handler != null) {
                    composer.startReplace(-1567002505)
                    val media = body
                    // Image and video share one media view; audio is checked next, and then file.
                    if (media !is ImageBody && media !is VideoBody) {
                        if (media is AudioBody) {
                            composer.startReplace(-1158921407)
                            val audio = body as AudioBody
                            val shifted = dirty shl 3
                            // The mask reorders groups to the callee's parameter order. Message
                            // moves from bits 10-12 to 1-3 (shr 9); body, loader and playback each
                            // move up one group (shl 3); handler stays at 13-15.
                            MessageViews.audio(
                                message, audio, loader, playback, handler, composer,
                                ((dirty shr 9) and 0xe) or (shifted and 0x70) or (shifted and 0x380) or (shifted and 0x1c00) or
                                        (dirty and 0xe000)
                            )
                            composer.endGroup(false)
                        } else {
                            if (media !is FileBody) {
                                throw ComposeUtil.invalidBranch(composer, -1158926886, false)
                            }
                            composer.startReplace(-1158918154)
                            val shifted = dirty shl 3
                            // With no playback parameter in this view, handler's group moves down
                            // from 13-15 to 10-12 through (dirty shr 3) and 0x1c00.
                            MessageViews.file(
                                message, media, loader, handler, composer,
                                ((dirty shr 9) and 0xe) or (shifted and 0x70) or (shifted and 0x380) or ((dirty shr 3) and 0x1c00)
                            )
                            composer.endGroup(false)
                        }
                    } else {
                        composer.startReplace(-1158924579)
                        val shifted = dirty shl 3
                        MessageViews.media(
                            message, media, loader, handler, composer,
                            ((dirty shr 9) and 0xe) or (shifted and 0x70) or (shifted and 0x380) or ((dirty shr 3) and 0x1c00)
                        )
                        composer.endGroup(false)
                    }
                    // The two caption groups use different keys depending on whether a caption
                    // exists, and MessageViews.caption runs only inside the non-null one.
                    val caption = media.caption()
                    if (caption == null) {
                        composer.startReplace(-1566637977)
                    } else {
                        composer.startReplace(-1566637976)
                        MessageViews.caption(caption, composer, 0)
                    }
                    composer.endGroup(false)
                    composer.endGroup(false)
                    // The media path closes its own restart scope and returns early, passing 0 as
                    // the last restarter argument; the text path below passes 1.
                    val mediaScope = composer.endRestart()
                    if (mediaScope != null) {
                        mediaScope.updateBlock = ContentRestarter(body, loader, playback, message, handler, changed, 0)
                        return
                    }
                    return
                }
                composer.startReplace(-1566594080)
                composer.endGroup(false)
                val description = MessageText.describe(body, composer)
                val statusItems = StatusDefaults.items
                if (body !is DeletedBody && body !is ServiceBody && body !is UnsupportedBody) {
                    composer.startReplace(-1566507621)
                    Texts.text(
                        description, null, secondaryTextColor(composer), 0L, FontStyleValue(1), null, 0L, null, 0L, 0, false,
                        0, 0, null, composer, 0, 0, 262106
                    )
                    composer.endGroup(false)
                } else {
                    composer.startReplace(-1566427238)
                    Texts.text(
                        description, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        (composer.consume(TypographyLocals.local) as Typography).noticeStyle, composer, 0, 0, 131070
                    )
                    composer.endGroup(false)
                }
            } else {
                composer.skipRest()
            }
            val scope = composer.endRestart() ?: return
            scope.updateBlock = ContentRestarter(body, loader, playback, message, handler, changed, 1)
        }

        // Lays out an end-aligned row containing an optional edited label, the local time in the
        // short localized format for the composer's locale and the system zone, and then the
        // delivery icon. Only outgoing messages get a status. Sending and Failed are checked
        // first, then Read if the read flag is set, otherwise Sent, so a failed message that is
        // also marked read still shows Failed.
        @JvmStatic
        fun messageMeta(message: ChatMessage, composer: UiComposer, changed: Int) {
            composer.startRestart(-291633607)
            // The message's group sits at bits 4-6 (32 or 16) rather than 1-3, so the skip test of
            // 0x13 against 18 reads bit 1 from the caller and bit 4 for the message.
            val dirty = changed or (if (composer.changedInstance(message)) 32 else 16)
            if (composer.shouldRender(dirty and 1, (dirty and 0x13) != 18)) {
                val end = Alignments.end
                val alignModifier = AlignModifier(end)
                val centerVertically = Alignments.centerVertically
                val rowPolicy = Rows.measurePolicy(Ui.startArrangement, centerVertically, composer, 48)
                val hash = composer.compoundHash.hashCode()
                val locals = composer.localMap()
                val materialized = Ui.materialize(composer, alignModifier)
                val factory = NodeSetters.constructor
                composer.startNode()
                if (composer.isInserting) {
                    composer.createNode(factory)
                } else {
                    composer.reuseNode()
                }
                Updater.set(NodeSetters.setMeasurePolicy, composer, rowPolicy)
                Updater.set(NodeSetters.setLocals, composer, locals)
                Updater.set(NodeSetters.setCompositeKey, composer, hash)
                Updater.apply(composer, NodeSetters.applyKey)
                Updater.set(NodeSetters.setModifier, composer, materialized)
                if (message.edited) {
                    composer.startReplace(-1288483047)
                    val editedLabel = UiResources.string(2131755226, composer)
                    val labelStyle = (composer.consume(TypographyLocals.local) as Typography).metaStyle
                    Texts.text(
                        editedLabel, null, secondaryTextColor(composer), 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        labelStyle, composer, 0, 0, 131066
                    )
                    UiHelpers.spacer(composer, Sizes.width(BaseModifier.INSTANCE, 4.0f))
                    composer.endGroup(false)
                } else {
                    composer.startReplace(-1288248563)
                    composer.endGroup(false)
                }
                val time = message.timestamp
                val zone = ZoneId.systemDefault()
                val locale = UiHelpers.currentLocale(composer)
                val formatted = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).withLocale(locale)
                    .format(Instant.ofEpochMilli(time).atZone(zone))
                val timeStyle = (composer.consume(TypographyLocals.local) as Typography).metaStyle
                Texts.text(
                    formatted, null, secondaryTextColor(composer), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, timeStyle,
                    composer, 0, 0, 131066
                )
                val statusItems = StatusDefaults.items
                val status: DeliveryStatus
                if (!message.outgoing) {
                    status = DeliveryStatus.None
                } else {
                    val sendState = message.sendState
                    status = if (sendState == SendState.Sending) DeliveryStatus.Sending
                    else if (sendState == SendState.Failed) DeliveryStatus.Failed
                    else if (message.read) DeliveryStatus.Read
                    else DeliveryStatus.Sent
                }
                deliveryStatusIcon(status, composer, 0)
                composer.endGroup(true)
            } else {
                composer.skipRest()
            }
            val scope = composer.endRestart()
            if (scope != null) {
                scope.updateBlock = MessageMetaBlock(message, changed)
            }
        }

        // Lays out one message row, aligned to the end for outgoing messages and to the start for
        // incoming ones, with top padding 6 when startsGroup and 2 otherwise. A round video with a
        // handler is drawn bare, with an optional sender name and reply preview and a separate
        // meta surface. Every other body goes inside a rounded bubble coloured by direction,
        // clickable through messageAction and a remembered SmallLambdas(7) callback. Reactions,
        // when present, follow in a wrapping row with 4-unit spacing.
        @JvmStatic
        fun messageBubble(
            message: ChatMessage,
            isDirectChat: Boolean,
            startsGroup: Boolean,
            onMessageAction: Callback1,
            onReactionClick: Callback2,
            loader: MediaLoader,
            playback: PlaybackController,
            handler: AttachmentHandler?,
            onSenderClick: Callback1?,
            composer: UiComposer,
            changed: Int,
        ) {
            composer.startRestart(-573459706)
            val dirty = changed or (if (composer.changedInstance(message)) 4 else 2) or
                    (if (composer.changedBool(isDirectChat)) 32 else 16) or
                    (if (composer.changedBool(startsGroup)) 256 else 128) or
                    (if (composer.changedInstance(onMessageAction)) 2048 else 1024) or
                    (if (composer.changedInstance(onReactionClick)) 16384 else 8192) or
                    (if (composer.changed(loader)) 131072 else 65536) or
                    (if (composer.changed(playback)) 1048576 else 524288) or
                    (if (composer.changed(handler)) 8388608 else 4194304) or
                    (if (composer.changedInstance(onSenderClick)) 67108864 else 33554432)
            if (composer.shouldRender(dirty and 1, (0x2492493 and dirty) != 38347922)) {
                // The defaults section is empty. When bit 0 of changed is set and defaultsInvalid
                // returns false, skipRest is called inside it.
                composer.startDefaults()
                if ((changed and 1) != 0 && !composer.defaultsInvalid()) {
                    composer.skipRest()
                }
                composer.endDefaults()
                val outgoing = message.outgoing
                val base = BaseModifier.INSTANCE
                val empty = Slots.EMPTY
                val senderModifier: UiModifier
                if (onSenderClick != null) {
                    composer.startReplace(-1338946006)
                    // The sender click is rebuilt when onSenderClick's group (bits 25-27) reads
                    // 67108864, meaning changed, or when the message instance changed.
                    val clickInvalid = ((0xe000000 and dirty) == 67108864) or composer.changedInstance(message)
                    var clickSlot = composer.nextSlot()
                    if (clickInvalid || clickSlot === empty) {
                        clickSlot = MessageClick(onSenderClick, message, 0)
                        composer.storeSlot(clickSlot)
                    }
                    senderModifier = AnimUi.clickable(base, false, null, clickSlot as Callback0, 15)
                    composer.endGroup(false)
                } else {
                    composer.startReplace(-1338944690)
                    composer.endGroup(false)
                    senderModifier = base
                }
                // The sender name shows only for incoming messages in group chats that start a
                // group.
                val showName = !outgoing && !isDirectChat && startsGroup
                val body = message.body
                val rowModifier = UiOps.paddingSides(Sizes.fillWidth, 8.0f, if (startsGroup) 6.0f else 2.0f, 8.0f, 0.0f, 8)
                val rowPolicy = Rows.measurePolicy(
                    if (outgoing) Ui.endArrangement else Ui.startArrangement, Alignments.bottom, composer, 48
                )
                val hash = composer.compoundHash.hashCode()
                val locals = composer.localMap()
                val rowMaterialized = Ui.materialize(composer, rowModifier)
                val factory = NodeSetters.constructor
                composer.startNode()
                if (composer.isInserting) {
                    composer.createNode(factory)
                } else {
                    composer.reuseNode()
                }
                val setMeasurePolicy = NodeSetters.setMeasurePolicy
                Updater.set(setMeasurePolicy, composer, rowPolicy)
                val setLocals = NodeSetters.setLocals
                Updater.set(setLocals, composer, locals)
                val setCompositeKey = NodeSetters.setCompositeKey
                Updater.set(setCompositeKey, composer, hash)
                val applyKey = NodeSetters.applyKey
                Updater.apply(composer, applyKey)
                val setModifier = NodeSetters.setModifier
                Updater.set(setModifier, composer, rowMaterialized)
                // Every incoming group-chat message reserves a 36-wide avatar column plus a 4-wide
                // spacer, and the avatar itself is drawn only when startsGroup is set.
                if (!outgoing && !isDirectChat) {
                    composer.startReplace(549804010)
                    val avatarModifier = Sizes.width(base, 36.0f)
                    val boxPolicy = Boxes.measurePolicy(Alignments.topStart, false)
                    val boxHash = composer.compoundHash.hashCode()
                    val boxLocals = composer.localMap()
                    val boxMaterialized = Ui.materialize(composer, avatarModifier)
                    composer.startNode()
                    if (composer.isInserting) {
                        composer.createNode(factory)
                    } else {
                        composer.reuseNode()
                    }
                    Updater.set(setMeasurePolicy, composer, boxPolicy)
                    Updater.set(setLocals, composer, boxLocals)
                    Misc.setCompositeKey(boxHash, composer, setCompositeKey, composer, applyKey)
                    Updater.set(setModifier, composer, boxMaterialized)
                    if (startsGroup) {
                        composer.startReplace(1592150806)
                        Avatars.avatar(message.senderName(), message.avatarUrl, senderModifier, 32.0f, message.senderId, composer, 3072, 0)
                    } else {
                        composer.startReplace(1592274775)
                    }
                    composer.endGroup(false)
                    composer.endGroup(true)
                    UiHelpers.spacer(composer, Sizes.width(base, 4.0f))
                    composer.endGroup(false)
                } else {
                    composer.startReplace(550063480)
                    composer.endGroup(false)
                }
                val columnAlign = if (outgoing) Alignments.end else Alignments.start
                val columnModifier = Sizes.widthMax(base, 320.0f)
                val columnPolicy = Columns.measurePolicy(Ui.topArrangement, columnAlign, composer, 0)
                val columnHash = composer.compoundHash.hashCode()
                val columnLocals = composer.localMap()
                val columnMaterialized = Ui.materialize(composer, columnModifier)
                composer.startNode()
                if (composer.isInserting) {
                    composer.createNode(factory)
                } else {
                    composer.reuseNode()
                }
                Updater.set(setMeasurePolicy, composer, columnPolicy)
                Updater.set(setLocals, composer, columnLocals)
                Misc.setCompositeKey(columnHash, composer, setCompositeKey, composer, applyKey)
                Updater.set(setModifier, composer, columnMaterialized)
                val isVideo = body is VideoBody
                // Round videos bypass the bubble only when a handler exists. Without one they fall
                // to the bubble path, where mediaLayout is false as well.
                if (isVideo && (body as VideoBody).round && handler != null) {
                    val video = body as VideoBody
                    composer.startReplace(1734402132)
                    if (showName) {
                        composer.startReplace(-1883710685)
                        senderName(message, senderModifier, composer, dirty and 0xe)
                    } else {
                        composer.startReplace(1734544546)
                    }
                    composer.endGroup(false)
                    val reply = message.replyTo
                    if (reply == null) {
                        composer.startReplace(1734578955)
                    } else {
                        composer.startReplace(1734578956)
                        replyPreview(reply, composer, 0)
                    }
                    composer.endGroup(false)
                    // Message's group stays at bits 1-3, loader moves from 16-18 to 7-9 (shr 9),
                    // and handler from 22-24 to 10-12 (shr 12).
                    MessageViews.videoNote(
                        message, video, loader, handler, composer,
                        (dirty and 0xe) or ((dirty shr 9) and 0x380) or ((dirty shr 12) and 0x1c00)
                    )
                    val metaShape = CornerShapes.rounded(10.0f)
                    val metaColor = (composer.consume(Themes.localColors) as Palette).incomingBubble
                    Surfaces.surface(
                        UiOps.paddingSides(base, 0.0f, 2.0f, 0.0f, 0.0f, 13), metaShape, metaColor, 0L, 0.0f, 0.0f,
                        rememberLambda(-167901418, MessageMetaBlock(message, 0, 0.toByte()), composer), composer, 12582918, 120
                    )
                    composer.endGroup(false)
                } else {
                    composer.startReplace(1735008678)
                    val mediaLayout = (body is ImageBody || isVideo) && handler != null
                    val bubbleColor: Long
                    if (outgoing) {
                        composer.startReplace(-1883688848)
                        bubbleColor = (composer.consume(Themes.localColors) as Palette).outgoingBubble
                    } else {
                        composer.startReplace(-1883687308)
                        bubbleColor = (composer.consume(Themes.localColors) as Palette).incomingBubble
                    }
                    composer.endGroup(false)
                    val bubbleShape = CornerShapes.rounded(18.0f)
                    // The action callback is rebuilt when onMessageAction's group reads 2048,
                    // meaning changed, or when the message instance changed.
                    val actionInvalid = ((dirty and 0x1c00) == 2048) or composer.changedInstance(message)
                    var actionSlot = composer.nextSlot()
                    if (actionInvalid || actionSlot === empty) {
                        actionSlot = MessageClick(onMessageAction, message, 1)
                        composer.storeSlot(actionSlot)
                    }
                    val messageAction = actionSlot as Callback0
                    var tapSlot = composer.nextSlot()
                    if (tapSlot === empty) {
                        tapSlot = SmallLambdas(7)
                        composer.storeSlot(tapSlot)
                    }
                    Surfaces.surface(
                        AnimUi.combinedClickable(base, false, messageAction, tapSlot as Callback0, 239), bubbleShape, bubbleColor,
                        0L, 0.0f, 0.0f,
                        rememberLambda(
                            -1107964257,
                            BubbleContent(mediaLayout, showName, message, senderModifier, body, loader, playback, handler),
                            composer
                        ),
                        composer, 12582912, 120
                    )
                    composer.endGroup(false)
                }
                // The reactions content block captures the message and onReactionClick, and each
                // pass hands it to rememberLambda under a fixed key.
                if (!message.reactions.isEmpty()) {
                    composer.startReplace(1736148207)
                    val arrangement = SpacedArrangement(4.0f, true, CommonOps(7))
                    AnimUi.flowRow(
                        UiOps.paddingSides(base, 0.0f, 2.0f, 0.0f, 0.0f, 13), arrangement, null, null, 0, 0,
                        rememberLambda(1053259031, ReactionsContent(3, message, onReactionClick), composer), composer, 1572918
                    )
                    composer.endGroup(false)
                } else {
                    composer.startReplace(1737133666)
                    composer.endGroup(false)
                }
                composer.endGroup(true)
                composer.endGroup(true)
            } else {
                composer.skipRest()
            }
            val scope = composer.endRestart()
            if (scope != null) {
                scope.updateBlock = BubbleRestarter(
                    message, isDirectChat, startsGroup, onMessageAction, onReactionClick, loader, playback, handler, onSenderClick, changed
                )
            }
        }

        // Draws a rule, a label from a string resource in the primary colour, and a second rule,
        // with both rules taking equal weight on either side. No parameter is compared, and the
        // skip test is simply whether changed is non-zero.
        @JvmStatic
        fun unreadDivider(changed: Int, composer: UiComposer) {
            composer.startRestart(-933737617)
            if (composer.shouldRender(changed and 1, changed != 0)) {
                val rowModifier = UiOps.paddingSymmetric(Sizes.fillWidth, 16.0f, 8.0f)
                val centerVertically = Alignments.centerVertically
                val rowPolicy = Rows.measurePolicy(Ui.startArrangement, centerVertically, composer, 48)
                val hash = composer.compoundHash.hashCode()
                val locals = composer.localMap()
                val materialized = Ui.materialize(composer, rowModifier)
                val factory = NodeSetters.constructor
                composer.startNode()
                if (composer.isInserting) {
                    composer.createNode(factory)
                } else {
                    composer.reuseNode()
                }
                Updater.set(NodeSetters.setMeasurePolicy, composer, rowPolicy)
                Updater.set(NodeSetters.setLocals, composer, locals)
                Updater.set(NodeSetters.setCompositeKey, composer, hash)
                Updater.apply(composer, NodeSetters.applyKey)
                Updater.set(NodeSetters.setModifier, composer, materialized)
                val weight = WeightModifier(1.0f, true)
                val colorsLocal = Themes.localColors
                Dividers.horizontal(weight, 0.0f, (composer.consume(colorsLocal) as Palette).primary, composer, 0, 2)
                val label = UiResources.string(2131755250, composer)
                val labelStyle = (composer.consume(TypographyLocals.local) as Typography).bodyStyle
                val labelColor = (composer.consume(colorsLocal) as Palette).primary
                Texts.text(
                    label, UiOps.paddingAxis(BaseModifier.INSTANCE, 8.0f, 0.0f, 2), labelColor, 0L, null, null, 0L, null, 0L,
                    0, false, 0, 0, labelStyle, composer, 48, 0, 131064
                )
                Dividers.horizontal(WeightModifier(1.0f, true), 0.0f, (composer.consume(colorsLocal) as Palette).primary, composer, 0, 2)
                composer.endGroup(true)
            } else {
                composer.skipRest()
            }
            val scope = composer.endRestart()
            if (scope != null) {
                scope.updateBlock = IntRestarter(changed, 2)
            }
        }

        // Shows a reply quote as a row sized by its intrinsic height. It holds a 3-wide primary
        // bar that fills that height, the author's name in the primary colour, and, when the
        // quoted body is non-null, its description in the secondary colour.
        @JvmStatic
        fun replyPreview(reply: ReplyInfo, composer: UiComposer, changed: Int) {
            composer.startRestart(510227734)
            val dirty = changed or (if (composer.changedInstance(reply)) 4 else 2)
            if (composer.shouldRender(dirty and 1, (dirty and 3) != 2)) {
                val base = BaseModifier.INSTANCE
                val rowModifier = Backgrounds.intrinsicHeight(UiOps.paddingAxis(base, 0.0f, 4.0f, 1))
                val rowPolicy = Rows.measurePolicy(Ui.startArrangement, Alignments.top, composer, 0)
                val hash = composer.compoundHash.hashCode()
                val locals = composer.localMap()
                val rowMaterialized = Ui.materialize(composer, rowModifier)
                val factory = NodeSetters.constructor
                composer.startNode()
                if (composer.isInserting) {
                    composer.createNode(factory)
                } else {
                    composer.reuseNode()
                }
                val setMeasurePolicy = NodeSetters.setMeasurePolicy
                Updater.set(setMeasurePolicy, composer, rowPolicy)
                val setLocals = NodeSetters.setLocals
                Updater.set(setLocals, composer, locals)
                val setCompositeKey = NodeSetters.setCompositeKey
                Updater.set(setCompositeKey, composer, hash)
                val applyKey = NodeSetters.applyKey
                Updater.apply(composer, applyKey)
                val setModifier = NodeSetters.setModifier
                Updater.set(setModifier, composer, rowMaterialized)
                val barModifier = Sizes.width(base, 3.0f).chain(Sizes.fillHeight)
                val colorsLocal = Themes.localColors
                Boxes.box(
                    Backgrounds.background(barModifier, (composer.consume(colorsLocal) as Palette).primary, CornerShapes.rounded(2.0f)),
                    composer, 0
                )
                UiHelpers.spacer(composer, Sizes.width(base, 6.0f))
                val columnPolicy = Columns.measurePolicy(Ui.topArrangement, Alignments.start, composer, 0)
                val columnHash = composer.compoundHash.hashCode()
                val columnLocals = composer.localMap()
                val columnMaterialized = Ui.materialize(composer, base)
                composer.startNode()
                if (composer.isInserting) {
                    composer.createNode(factory)
                } else {
                    composer.reuseNode()
                }
                Updater.set(setMeasurePolicy, composer, columnPolicy)
                Updater.set(setLocals, composer, columnLocals)
                Misc.setCompositeKey(columnHash, composer, setCompositeKey, composer, applyKey)
                Updater.set(setModifier, composer, columnMaterialized)
                // A null author falls back to a resource string. The non-null branch still opens
                // an empty group, so both cases leave one group at this position.
                var author = reply.authorName
                if (author == null) {
                    author = ComposeUtil.resourceString(composer, 2135000741, 2131755323, composer, false)
                } else {
                    composer.startReplace(2135000121)
                    composer.endGroup(false)
                }
                val typographyLocal = TypographyLocals.local
                val authorStyle = (composer.consume(typographyLocal) as Typography).bodyStyle
                Texts.text(
                    author, null, (composer.consume(colorsLocal) as Palette).primary, 0L, null, null, 0L, null, 0L, 2, false, 1,
                    0, authorStyle, composer, 0, 24960, 110586
                )
                val quoted = reply.body
                if (quoted == null) {
                    composer.startReplace(1760804281)
                    composer.endGroup(false)
                } else {
                    composer.startReplace(1760804282)
                    val quotedText = MessageText.describe(quoted, composer)
                    val quotedStyle = (composer.consume(typographyLocal) as Typography).captionStyle
                    Texts.text(
                        quotedText, null, secondaryTextColor(composer), 0L, null, null, 0L, null, 0L, 2, false, 2, 0,
                        quotedStyle, composer, 0, 24960, 110586
                    )
                    composer.endGroup(false)
                }
                composer.endGroup(true)
                composer.endGroup(true)
            } else {
                composer.skipRest()
            }
            val scope = composer.endRestart()
            if (scope != null) {
                scope.updateBlock = ValueRestarter(reply, changed, 7)
            }
        }

        // Draws the sender's name in the name style and primary colour. modifier carries
        // messageBubble's sender click when there is one, and dirty and 0x70 forwards modifier's
        // group to the text call's matching position.
        @JvmStatic
        fun senderName(message: ChatMessage, modifier: UiModifier, composer: UiComposer, changed: Int) {
            composer.startRestart(-269368186)
            var dirty: Int = if ((changed and 6) == 0) {
                changed or (if (composer.changedInstance(message)) 4 else 2)
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(modifier)) 32 else 16)
            }
            if (composer.shouldRender(dirty and 1, (dirty and 0x13) != 18)) {
                val name = message.senderName()
                val nameStyle = (composer.consume(TypographyLocals.local) as Typography).nameStyle
                Texts.text(
                    name, modifier, (composer.consume(Themes.localColors) as Palette).primary, 0L, null, null, 0L, null, 0L,
                    2, false, 1, 0, nameStyle, composer, dirty and 0x70, 24960, 110584
                )
            } else {
                composer.skipRest()
            }
            val scope = composer.endRestart()
            if (scope != null) {
                scope.updateBlock = ModifierRestarter(changed, 3, message, modifier)
            }
        }

        // Draws the icon for a status by ordinal: 0 draws nothing, 1 a drawable in the secondary
        // colour, 2 the error icon in the palette's error colour, 3 a check mark in the secondary
        // colour, and 4 a drawable in the primary colour. Any other ordinal ends in invalidBranch.
        // Each drawn branch uses its own group key and a string resource as the content
        // description.
        @JvmStatic
        fun deliveryStatusIcon(status: DeliveryStatus, composer: UiComposer, changed: Int) {
            composer.startRestart(-1640425861)
            val dirty = (if (composer.changedInt(status.ordinal)) 4 else 2) or changed
            if (composer.shouldRender(dirty and 1, (dirty and 3) != 2)) {
                val iconModifier = Sizes.size(UiOps.paddingSides(BaseModifier.INSTANCE, 4.0f, 0.0f, 0.0f, 0.0f, 14), 14.0f)
                val tint = secondaryTextColor(composer)
                val ordinal = status.ordinal
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            if (ordinal != 3) {
                                if (ordinal != 4) {
                                    throw ComposeUtil.invalidBranch(composer, -196249355, false)
                                }
                                composer.startReplace(-196227010)
                                IconViews.painter(
                                    ResourcePainters.load(2131230855, composer), UiResources.string(2131755274, composer),
                                    iconModifier, (composer.consume(Themes.localColors) as Palette).primary, composer, 392, 0
                                )
                                composer.endGroup(false)
                            } else {
                                composer.startReplace(-196231983)
                                var icon = ChatIcons.checkIcon
                                // the check mark vector is built once and cached
                                if (icon == null) {
                                    // A 24 by 24 vector whose path is two absolute points, a
                                    // relative step, two more absolute points, another relative
                                    // step and a close, filled with a solid black brush.
                                    val builder = VectorBuilder("Filled.Check", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                                    val fillType = PathDefaults.fillType
                                    val brush = SolidBrush(ColorValue.BLACK)
                                    val path = ArrayList<Any?>(32)
                                    path.add(MoveTo(9.0f, 16.17f))
                                    path.add(LineTo(4.83f, 12.0f))
                                    path.add(RelativeLineTo(-1.42f, 1.41f))
                                    path.add(LineTo(9.0f, 19.0f))
                                    path.add(LineTo(21.0f, 7.0f))
                                    path.add(RelativeLineTo(-1.41f, -1.41f))
                                    path.add(PathClose.INSTANCE)
                                    VectorBuilder.addPath(builder, path, brush)
                                    icon = builder.build()
                                    // Stored in a static on ChatIcons, so later passes and any
                                    // other reader of that field reuse this vector.
                                    ChatIcons.checkIcon = icon
                                }
                                IconViews.vector(icon, UiResources.string(2131755276, composer), iconModifier, tint, composer, 384, 0)
                                composer.endGroup(false)
                            }
                        } else {
                            composer.startReplace(-196239637)
                            IconViews.vector(
                                MessageText.errorIcon(), UiResources.string(2131755273, composer), iconModifier,
                                (composer.consume(Themes.localColors) as Palette).error, composer, 384, 0
                            )
                            composer.endGroup(false)
                        }
                    } else {
                        composer.startReplace(-196247228)
                        IconViews.painter(
                            ResourcePainters.load(2131230877, composer), UiResources.string(2131755275, composer), iconModifier,
                            tint, composer, 392, 0
                        )
                        composer.endGroup(false)
                    }
                } else {
                    composer.startReplace(-196248737)
                    composer.endGroup(false)
                }
            } else {
                composer.skipRest()
            }
            val scope = composer.endRestart()
            if (scope != null) {
                scope.updateBlock = ValueRestarter(status, changed, 8)
            }
        }

        // Draws text centred in a full-width box on a rounded chip background. Bit 2 of defaults
        // means emphasized was not supplied: its group is then marked without comparison and the
        // plain weight is used. Otherwise emphasized chooses between the EMPHASIZED and PLAIN
        // weights.
        @JvmStatic
        fun dateChip(text: String, emphasized: Boolean, composer: UiComposer, changed: Int, defaults: Int) {
            composer.startRestart(400886040)
            var dirty = changed or (if (composer.changed(text)) 4 else 2)
            val defaultEmphasis = defaults and 2
            if (defaultEmphasis != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changedBool(emphasized)) 32 else 16)
            }
            var bold = emphasized
            if (composer.shouldRender(dirty and 1, (dirty and 0x13) != 18)) {
                if (defaultEmphasis != 0) {
                    bold = false
                }
                val boxModifier = UiOps.paddingAxis(Sizes.fillWidth, 0.0f, 6.0f, 1)
                val boxPolicy = Boxes.measurePolicy(Alignments.center, false)
                val hash = composer.compoundHash.hashCode()
                val locals = composer.localMap()
                val materialized = Ui.materialize(composer, boxModifier)
                val factory = NodeSetters.constructor
                composer.startNode()
                if (composer.isInserting) {
                    composer.createNode(factory)
                } else {
                    composer.reuseNode()
                }
                Updater.set(NodeSetters.setMeasurePolicy, composer, boxPolicy)
                Updater.set(NodeSetters.setLocals, composer, locals)
                Updater.set(NodeSetters.setCompositeKey, composer, hash)
                Updater.apply(composer, NodeSetters.applyKey)
                Updater.set(NodeSetters.setModifier, composer, materialized)
                val chipStyle = (composer.consume(TypographyLocals.local) as Typography).bodyStyle
                val weight = if (bold) FontWeightValue.EMPHASIZED else FontWeightValue.PLAIN
                val colorsLocal = Themes.localColors
                val textColor = (composer.consume(colorsLocal) as Palette).onChip
                val chipColor = (composer.consume(colorsLocal) as Palette).chip
                val chipShape = CornerShapes.rounded(12.0f)
                Texts.text(
                    text, UiOps.paddingSymmetric(Backgrounds.background(BaseModifier.INSTANCE, chipColor, chipShape), 10.0f, 3.0f),
                    textColor, 0L, null, weight, 0L, null, 0L, 0, false, 0, 0, chipStyle, composer, dirty and 0xe, 0, 131000
                )
                composer.endGroup(true)
            } else {
                composer.skipRest()
            }
            val scope = composer.endRestart()
            if (scope != null) {
                // The restart block receives the resolved bold flag, which is false after a
                // defaulted pass.
                scope.updateBlock = ChipRestarter(changed, defaults, text, bold)
            }
        }

        // Moves value to the start of parameter group index within one mask. Each group is three
        // bits wide from bit 1, and ten fit in an int, so index wraps every ten: index 2 and index
        // 12 both shift by 7. A negative index leaves a negative remainder, and shl uses only the
        // low five bits of the count, so -1 shifts by 30.
        @JvmStatic
        fun shiftFlag(value: Int, index: Int): Int {
            return value shl (index % 10 * 3 + 1)
        }

        // Copies input to output in 8192-byte chunks until read returns a negative value, and
        // returns the number of bytes written. A zero-length read keeps the loop going. Neither
        // stream is closed or flushed here, and an IOException from either side leaves the method
        // after any bytes already written.
        @JvmStatic
        @Throws(IOException::class)
        fun copyStream(input: InputStream, output: OutputStream): Long {
            val buffer = ByteArray(8192)
            var read = input.read(buffer)
            var total = 0L
            while (read >= 0) {
                output.write(buffer, 0, read)
                total += read.toLong()
                read = input.read(buffer)
            }
            return total
        }

        @JvmStatic
        @Throws(CameraAccessFailure::class)
        fun excludedCameraId(manager: CameraManagerCompat, lensFacing: Int?, ids: ArrayList<String>): String? {
            // with both default cameras present, hide the one that duplicates the requested facing
            if (lensFacing != null && ids.contains("0") && ids.contains("1")) {
                // Only the ids "0" and "1" are involved, and any lensFacing other than 0 or 1
                // excludes nothing. For 1, camera "0" is read and "1" is excluded if "0" reports
                // 1. For 0, camera "1" is read and "0" is excluded if "1" reports 0.
                // characteristics may throw the declared CameraAccessFailure.
                if (lensFacing == 1) {
                    if ((manager.characteristics("0").get(CameraCharacteristics.LENS_FACING) as Int) == 1) {
                        return "1"
                    }
                } else if (lensFacing == 0 &&
                    (manager.characteristics("1").get(CameraCharacteristics.LENS_FACING) as Int) == 0
                ) {
                    return "0"
                }
            }
            return null
        }

        // Collects until the first element and returns it. An AbortCollection owned by this
        // collector counts as a normal stop, while one from any other collector is rethrown.
        // NO_VALUE marks that nothing arrived, so a stream whose first element is null returns
        // null, and an empty stream throws NoSuchElementException.
        @JvmStatic
        suspend fun firstValue(stream: ValueStream): Any? {
            val noValue = Symbols.NO_VALUE
            val ref = ValueRef()
            ref.element = noValue
            val collector = RefCollector(ref, 1)
            try {
                stream.collect(collector)
            } catch (e: AbortCollection) {
                if (e.owner !== collector) {
                    throw e
                }
                // After an expected abort, ensureActive checks that the caller's coroutine is
                // still active before the stored value is used.
                Jobs.ensureActive(coroutineContext)
            }
            val value = ref.element
            if (value !== noValue) {
                return value
            }
            throw NoSuchElementException("Expected at least one element")
            return null
        }

        // Follows the same pattern as firstValue, but IndexedCollector holds predicate and the
        // first element it stores is returned. When nothing matched, the exception message says
        // so.
        @JvmStatic
        suspend fun firstMatching(stream: ValueStream, predicate: Callback2): Any? {
            val noValue = Symbols.NO_VALUE
            val ref = ValueRef()
            ref.element = noValue
            val collector = IndexedCollector(9, predicate, ref)
            try {
                stream.collect(collector)
            } catch (e: AbortCollection) {
                if (e.owner !== collector) {
                    throw e
                }
                Jobs.ensureActive(coroutineContext)
            }
            val value = ref.element
            if (value !== noValue) {
                return value
            }
            throw NoSuchElementException("Expected at least one element matching the predicate")
            return null
        }

        // No sentinel is stored, so the result is whatever ValueRef holds after collection: the
        // first element if the collector stored one, otherwise ValueRef's initial element. An
        // empty stream does not throw here.
        @JvmStatic
        suspend fun firstValueOrNull(stream: ValueStream): Any? {
            val ref = ValueRef()
            val collector = RefCollector(ref, 2)
            try {
                stream.collect(collector)
            } catch (e: AbortCollection) {
                if (e.owner !== collector) {
                    throw e
                }
                Jobs.ensureActive(coroutineContext)
            }
            return ref.element
        }

        // Computes the duration in nanoseconds of sampleCount samples, truncated. For example,
        // 48000 samples at 48000 Hz give 1000000000, and one sample at 44100 Hz gives 22675. The
        // multiplication comes first to keep precision, so a sampleCount above Long.MAX_VALUE /
        // 1000000000, about 9.2 billion, overflows.
        @JvmStatic
        fun samplesToNanos(sampleRate: Int, sampleCount: Long): Long {
            val rate = sampleRate.toLong()
            Preconditions.check("sampleRate must be greater than 0.", rate > 0L)
            return 1000000000L * sampleCount / rate
        }

        // Returns the byte length of the frame that a 32-bit MPEG audio header starts, or -1 when
        // the header is rejected. It reads version bits 19-20, layer 17-18, bitrate index 12-15,
        // sample-rate index 10-11 and padding bit 9. Version 1, layer 0, bitrate index 0 or 15 and
        // sample-rate index 3 all give -1. Version 3 keeps the table rate, 2 halves it and 0
        // quarters it.
        @JvmStatic
        fun mpegFrameSize(header: Int): Int {
            // frame sync: the top 11 bits must all be set
            if ((header and 0x1fffff.inv()) == -2097152) {
                val version = (header ushr 19) and 3
                if (version != 1) {
                    val layer = (header ushr 17) and 3
                    if (layer != 0) {
                        val bitrateIndex = (header ushr 12) and 0xf
                        if (bitrateIndex != 0 && bitrateIndex != 15) {
                            val sampleRateIndex = (header ushr 10) and 3
                            if (sampleRateIndex != 3) {
                                var sampleRate = SAMPLING_RATE_V1[sampleRateIndex]
                                if (version == 2) {
                                    sampleRate /= 2
                                } else if (version == 0) {
                                    sampleRate /= 4
                                }
                                val padding = (header ushr 9) and 1
                                // Layer 3 is counted in 4-byte slots. Version 3, index 1 (32000)
                                // at 44100 Hz gives (32000 * 12 / 44100 + 0) * 4 = 8 * 4 = 32
                                // bytes.
                                if (layer == 3) {
                                    return ((if (version == 3) BITRATE_V1_L1[bitrateIndex - 1] else BITRATE_V2_L1[bitrateIndex - 1]) *
                                            12 / sampleRate + padding) * 4
                                }
                                val bitrate: Int
                                if (version == 3) {
                                    if (layer == 2) {
                                        bitrate = BITRATE_V1_L2[bitrateIndex - 1]
                                    } else {
                                        bitrate = BITRATE_V1_L3[bitrateIndex - 1]
                                    }
                                } else {
                                    bitrate = BITRATE_V2[bitrateIndex - 1]
                                }
                                // Other layers use 144 * bitrate / rate + padding, except layer 1
                                // outside version 3, which uses 72. Version 3, layer 1, index 9
                                // (128000) at 44100 Hz gives 18432000 / 44100 = 417, or 418 with
                                // padding.
                                val samplesFactor = 144
                                if (version == 3) {
                                    return bitrate * 144 / sampleRate + padding
                                }
                                return (if (layer == 1) 72 else samplesFactor) * bitrate / sampleRate + padding
                            }
                        }
                    }
                }
            }
            return -1
        }

        // Returns the layoutId when the item's parent data is a LayoutIdData, and null otherwise,
        // including when parentData is null.
        @JvmStatic
        fun layoutIdOf(measured: MeasuredItem): Any? {
            val data = measured.parentData()
            val idData: LayoutIdData? = if (data is LayoutIdData) data else null
            if (idData != null) {
                return idData.layoutId
            }
            return null
        }

        // Without a filter, returns a copy of ids in the same order. With a filter,
        // excludedCameraId picks which of "0" and "1" to leave out for the filter's lens facing.
        // Camera info is built for each remaining id, the filter chooses among them, and the
        // chosen camera ids come back in the filter's order. CameraAccessFailure is wrapped in
        // CameraUnavailable and then in InitializationFailure, while CameraUnavailable is wrapped
        // directly.
        @JvmStatic
        fun filterCameraIds(repository: CameraRepository, filter: CameraFilter?, ids: ArrayList<String>): ArrayList<String> {
            try {
                val result = ArrayList<String>()
                var index = 0
                if (filter == null) {
                    val size = ids.size
                    while (index < size) {
                        val id = ids[index]
                        index++
                        result.add(id)
                    }
                } else {
                    // An IllegalStateException from lensFacing leaves excluded null, so every id
                    // is offered to the filter.
                    var excluded: String?
                    try {
                        val lensFacing = filter.lensFacing()
                        excluded = excludedCameraId(repository.manager, lensFacing, ids)
                    } catch (e: IllegalStateException) {
                        excluded = null
                    }
                    val infos = ArrayList<Any?>()
                    val size = ids.size
                    var position = 0
                    while (position < size) {
                        val id = ids[position]
                        position++
                        if (id == excluded) {
                            continue
                        }
                        infos.add(repository.cameraInfo(id))
                    }
                    val filtered = filter.filter(infos)
                    val filteredSize = filtered.size
                    // index is still 0 at this point, because the first loop runs only in the
                    // no-filter branch.
                    while (index < filteredSize) {
                        val item = filtered[index]
                        index++
                        result.add((item as CameraInfoItem).cameraId())
                    }
                }
                return result
            } catch (e: CameraAccessFailure) {
                throw InitializationFailure(CameraUnavailable(e))
            } catch (e: CameraUnavailable) {
                throw InitializationFailure(e)
            }
        }

        // Decides whether an error means not found. A server error response matches only the exact
        // code M_NOT_FOUND. For a transport error, the detail and its extra text (empty when null)
        // are joined with a space; for anything else the message is used, or empty text when it is
        // null. The text then matches on M_NOT_FOUND, searched with true as the third argument, or
        // on 404 with false, so a detail of "HTTP 404" with no extra becomes "HTTP 404 " and
        // matches.
        @JvmStatic
        fun isNotFoundError(error: Exception): Boolean {
            if (error is ApiErrorResponse) {
                return error.errorCode.equals("M_NOT_FOUND")
            }
            val transport: TransportException? = if (error is TransportException) error else null
            var text = ""
            if (transport != null) {
                val detail = transport.detail
                val extra = transport.extra
                if (extra != null) {
                    text = extra
                }
                text = Misc.concat3(detail, " ", text)
            } else {
                val message = error.message
                if (message != null) {
                    text = message
                }
            }
            return StringSearch.contains(text, "M_NOT_FOUND", true) || StringSearch.contains(text, "404", false)
        }

        // The members CallRenderUtils calls (the call screen's buttons, its checkbox and composable content).

        /** Fails unless function is a function of arity arguments (Kotlin's checkcast to a function type). */
        @JvmStatic
        fun checkArity(arity: Int, function: Any?) {
            kotlin.jvm.internal.TypeIntrinsics.beforeCheckcastToFunctionOfArity(function, arity)
        }

        /** An icon button of the call screen in colors' container colour; its content is the icon. */
        @JvmStatic
        fun iconButton(onClick: Any?, modifier: Dispatcher2?, selected: Boolean, interactionSource: Any?, colors: Any?, content: Any?,
                       composer: Composer, changed: Int) {
            // colors of any other type, or null, leaves the container colour unspecified, and
            // enabled is always passed as true.
            val container = (colors as? Animations.ButtonColors)?.container ?: ColorValue.UNSPECIFIED
            Widgets.iconButton(composer, onClick, modifier, true, container, content)
        }

        /** The default animation spec (a spring). */
        @JvmStatic
        fun defaultSpec(): AnimSpec = AnimSpec.DEFAULT

        /** A Canvas of modifier; its drawing is not shown on a view. */
        @JvmStatic
        fun drawCanvas(modifier: Dispatcher2, onDraw: ValueAction, composer: Composer, changed: Int) = Widgets.spacer(composer, modifier)

        /** triStateToggleable: a click runs onClick while enabled. */
        @JvmStatic
        fun triStateToggleable(value: ToggleValue, indication: Any?, enabled: Boolean, role: RoleValue, onClick: Action): Dispatcher2 =
            ClickableElement(onClick, enabled)
    }
}
