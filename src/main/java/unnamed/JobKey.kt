/*
 * Gathers several unrelated helpers behind one class whose instances differ only by an integer
 * kind: a switch-like bordered track and an outlined text field drawn under the restart-group
 * protocol, a field color set cached on the theme, preference reading and writing through a
 * protobuf message, Google ID-token sign-in and its exchange with a server, metadata decoder
 * choice by MIME type, and equality and executor policies. The render methods fold per-parameter
 * change bits into a dirty mask, skip their body when the frame allows, and then register a
 * restart object holding the same arguments. signInWithGoogle gets its LoginResult from
 * parseGoogleIdCredential, while fetchGoogleLogin separately posts an ID token and checks the
 * server's answer. The preference reader and writer are mirror images: every value type the writer
 * encodes has a value case the reader maps back.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.util.Log
import java.io.FileInputStream
import java.io.IOException
import java.util.Arrays
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import unnamed.AuthException as LoginException
import unnamed.BoundsRect as RoundedBounds
import unnamed.CallType as Target
import unnamed.CanceledCredentialFailure as CancelledError
import unnamed.ColorAnimations as ColorAnimator
import unnamed.ColorScheme as Theme
import unnamed.ColorSchemeLocals as ThemeProvider
import unnamed.Container as ServiceRegistry
import unnamed.ContentPadding as FieldPadding
import unnamed.ContentPadding as FixedPadding
import unnamed.CredentialFailure as CredentialError
import unnamed.DeactivatedError as AccountDisabledException
import unnamed.GoogleSignInResult as LoginResult
import unnamed.HttpResponse as HttpReply
import unnamed.InteractionSource as InteractionStream
import unnamed.InterruptedCredentialFailure as InterruptedError
import unnamed.MatrixHttpClient as HttpSession
import unnamed.Modifiers as ModifierBase
import unnamed.NetworkError as AuthNetworkException
import unnamed.NoCredentialFailure as NoCredentialError
import unnamed.OutlinedFieldColors as FieldColors
import unnamed.rb4 as ModifierChain
import unnamed.RetryEntry as Retry
import unnamed.RingType as Kind
import unnamed.SelectionColors as Direction
import unnamed.SelectionLocals as DirectionProvider
import unnamed.ServiceKey as QualifiedKey
import unnamed.StringOps as TextSearch
import unnamed.StyledText as RichText
import unnamed.TagDecoder as Id3TagDecoder
import unnamed.ValueState as ValueHolder
import unnamed.Widgets as Container

/**
 * The kind is the only state, so two instances with the same kind act the same; toString and
 * policyEquals branch on it, and the other methods ignore it.
 */
class JobKey(
  @JvmField val kind: Int
) : MutationPolicy, ExecutorProvider, DecoderFactory, Resettable, EqualityPolicy, ResetSink {
  companion object {
    @JvmField val KIND_ZERO = JobKey(0)
    @JvmField val KIND_ONE = JobKey(1)

    /**
     * NaN in all four places, so any arithmetic or ordered comparison with these bounds yields NaN
     * or false, unlike a zero-sized rectangle.
     */
    @JvmField val UNSET_BOUNDS: RoundedBounds =
      RoundedBounds(
        Float.NaN,
        Float.NaN,
        Float.NaN,
        Float.NaN
      )

    @JvmField val KIND_THREE = JobKey(3)
    @JvmField val KIND_FOUR = JobKey(4)
    @JvmField val KIND_FIVE = JobKey(5)
    @JvmField val KIND_SIX = JobKey(6)
    @JvmField val KIND_SEVEN = JobKey(7)
    @JvmField val KIND_EIGHT = JobKey(8)
    @JvmField val KIND_NINE = JobKey(9)
    @JvmField val KIND_TEN = JobKey(10)
    @JvmField val KIND_ELEVEN = JobKey(11)
    @JvmField val KIND_TWELVE = JobKey(12)
    @JvmField val KIND_THIRTEEN = JobKey(13)
    @JvmField val KIND_FOURTEEN = JobKey(14)
    @JvmField val KIND_FIFTEEN = JobKey(15)
    @JvmField val KIND_SIXTEEN = JobKey(16)
    @JvmField val KIND_SEVENTEEN = JobKey(17)
    @JvmField val KIND_NINETEEN = JobKey(19)
    @JvmField val KIND_TWENTY = JobKey(20)
    @JvmField val KIND_TWENTY_ONE = JobKey(21)
    @JvmField val KIND_TWENTY_TWO = JobKey(22)
    @JvmField val KIND_TWENTY_FIVE = JobKey(25)
    @JvmField val KIND_TWENTY_SIX = JobKey(26)
    @JvmField val KIND_TWENTY_SEVEN = JobKey(27)
    @JvmField val KIND_TWENTY_EIGHT = JobKey(28)
    @JvmField val KIND_TWENTY_NINE = JobKey(29)

    // Returns the colors cached on the theme, building them from the tokens on first use.
    @JvmStatic
    fun rememberSwitchColors(frame: Frame): FieldColors {
      // Reads the current theme; the cached colors live on this mutable theme object, so every
      // caller sharing the theme sees the same cache.
      val theme = frame.consume(ThemeProvider.local) as Theme
      var cached: FieldColors? = theme.switchColors
      if (cached == null) {
        frame.startReplaceableGroup(390452338)
        frame.endReplaceableGroup(false)
        cached = null
      } else {
        frame.startReplaceableGroup(390452339)
        val direction = frame.consume(DirectionProvider.local) as Direction
        // A cached set built for another layout direction is rebuilt with the current direction
        // and written back, so the next call with that direction hits the cache unchanged.
        if (cached.direction != direction) {
          cached = FieldColors.withDirection(cached, direction)
          theme.switchColors = cached
        }
        frame.endReplaceableGroup(false)
      }
      // Null here means nothing was cached, so the full color set is built from the switch tokens.
      if (cached == null) {
        frame.startReplaceableGroup(-1788321191)
        val disabledInput = SwitchTokens.DISABLED_INPUT
        val unspecified = ColorValue.UNSPECIFIED
        val placeholder = SwitchTokens.PLACEHOLDER
        val prefix = SwitchTokens.PREFIX
        val suffix = SwitchTokens.SUFFIX
        // Disabled variants are the enabled token colors at alpha 0.38, except the disabled
        // outline, which uses 0.12; the four unspecified slots are passed as
        // ColorValue.UNSPECIFIED rather than looked up from a token.
        val colors =
          FieldColors(
            ThemeProvider.fromToken(theme, SwitchTokens.FOCUS_INPUT),
            ThemeProvider.fromToken(theme, SwitchTokens.INPUT),
            ColorValue.withAlpha(ThemeProvider.fromToken(theme, disabledInput), 0.38f),
            ThemeProvider.fromToken(theme, SwitchTokens.ERROR_INPUT),
            unspecified,
            unspecified,
            unspecified,
            unspecified,
            ThemeProvider.fromToken(theme, SwitchTokens.CARET),
            ThemeProvider.fromToken(theme, SwitchTokens.ERROR_CARET),
            frame.consume(DirectionProvider.local) as Direction,
            ThemeProvider.fromToken(theme, SwitchTokens.FOCUS_OUTLINE),
            ThemeProvider.fromToken(theme, SwitchTokens.OUTLINE),
            ColorValue.withAlpha(ThemeProvider.fromToken(theme, SwitchTokens.DISABLED_OUTLINE), 0.12f),
            ThemeProvider.fromToken(theme, SwitchTokens.ERROR_OUTLINE),
            ThemeProvider.fromToken(theme, SwitchTokens.FOCUS_LEADING_ICON),
            ThemeProvider.fromToken(theme, SwitchTokens.LEADING_ICON),
            ColorValue.withAlpha(ThemeProvider.fromToken(theme, SwitchTokens.DISABLED_LEADING_ICON), 0.38f),
            ThemeProvider.fromToken(theme, SwitchTokens.ERROR_LEADING_ICON),
            ThemeProvider.fromToken(theme, SwitchTokens.FOCUS_TRAILING_ICON),
            ThemeProvider.fromToken(theme, SwitchTokens.TRAILING_ICON),
            ColorValue.withAlpha(ThemeProvider.fromToken(theme, SwitchTokens.DISABLED_TRAILING_ICON), 0.38f),
            ThemeProvider.fromToken(theme, SwitchTokens.ERROR_TRAILING_ICON),
            ThemeProvider.fromToken(theme, SwitchTokens.FOCUS_LABEL),
            ThemeProvider.fromToken(theme, SwitchTokens.LABEL),
            ColorValue.withAlpha(ThemeProvider.fromToken(theme, SwitchTokens.DISABLED_LABEL), 0.38f),
            ThemeProvider.fromToken(theme, SwitchTokens.ERROR_LABEL),
            ThemeProvider.fromToken(theme, placeholder),
            ThemeProvider.fromToken(theme, placeholder),
            ColorValue.withAlpha(ThemeProvider.fromToken(theme, disabledInput), 0.38f),
            ThemeProvider.fromToken(theme, placeholder),
            ThemeProvider.fromToken(theme, SwitchTokens.FOCUS_SUPPORTING_TEXT),
            ThemeProvider.fromToken(theme, SwitchTokens.SUPPORTING_TEXT),
            ColorValue.withAlpha(ThemeProvider.fromToken(theme, SwitchTokens.DISABLED_SUPPORTING_TEXT), 0.38f),
            ThemeProvider.fromToken(theme, SwitchTokens.ERROR_SUPPORTING_TEXT),
            ThemeProvider.fromToken(theme, prefix),
            ThemeProvider.fromToken(theme, prefix),
            ColorValue.withAlpha(ThemeProvider.fromToken(theme, prefix), 0.38f),
            ThemeProvider.fromToken(theme, prefix),
            ThemeProvider.fromToken(theme, suffix),
            ThemeProvider.fromToken(theme, suffix),
            ColorValue.withAlpha(ThemeProvider.fromToken(theme, suffix), 0.38f),
            ThemeProvider.fromToken(theme, suffix)
          )
        // Storing the result on the theme makes later calls take the cached branch, which only
        // rebuilds when the direction changes.
        theme.switchColors = colors
        frame.endReplaceableGroup(false)
        return colors
      }
      frame.startReplaceableGroup(-1788515437)
      frame.endReplaceableGroup(false)
      return cached
    }

    @JvmStatic
    fun buildCallNotificationContent(
      notificationKind: Kind,
      mentions: List<*>,
      intent: Target,
      relatedId: String,
      senderTs: Long
    ): String {
      // Builds the call notification body as a JSON object and returns its text form; keys are
      // written in this order, and lifetime and slot_id are the same for every call.
      val builder = ContentBuilder()
      // Mentions are wrapped in ListWrapper and written as a nested object under m.mentions.
      JsonFields.putObject(builder, "m.mentions", ListWrapper(13, mentions))
      JsonFields.putString(builder, "notification_type", notificationKind.kind)
      JsonFields.putString(builder, "m.call.intent", intent.kind)
      // The relation object carries relatedId, so the notification points back at that event.
      JsonFields.putObject(builder, "m.relates_to", RelatesTo(relatedId, 13))
      JsonFields.putNumber(builder, "sender_ts", senderTs)
      JsonFields.putNumber(builder, "lifetime", MatrixClient.RING_LIFETIME_MS)
      JsonFields.putString(builder, "slot_id", "m.call#ROOM")
      return builder.build().toString()
    }

    /** fetchGoogleLogin as MatrixAuthManager calls it; the kind plays no part. */
    @JvmStatic
    suspend fun signIn(session: HttpSession, baseUrl: String, idToken: String) = KIND_ZERO.fetchGoogleLogin(session, baseUrl, idToken)

    @JvmStatic
    fun createRetryingFlow(provider: ArrayProvider): MultiRoleWrapper {
      val dispatcher = DispatcherHolder.DEFAULT
      val emptyContext = ContextRoot.EMPTY
      val job = JobFactory.create()
      // The scope gets a fresh job added to the empty context, so it can be cancelled through that
      // job without touching any outer scope.
      val scope = ScopeFactory.create(ContextMerge.plus(emptyContext, job))
      val noValue = RetryFlow.NONE
      val producer = RetryProducer(provider, 2)
      val flow = RetryFlow(producer)
      val sharedInstance = MultiRoleWrapper.INSTANCE
      val buffer = RetryBuffer(19)
      val mode = RetryMode.DEFAULT
      val retries = Helpers.listOfOne(Retry(mode, null, 12))
      val pipeline = FlowPipeline(flow, retries, buffer, scope)
      val inner = MultiRoleWrapper(28, pipeline)
      return MultiRoleWrapper(28, inner)
    }

    @JvmStatic
    fun parseGoogleIdCredential(holder: CredentialHolder): LoginResult {
      val type = holder.type as String
      if (holder is GoogleCredential && type == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL") {
        try {
          // The ID token is read from the credential's Bundle; a token that will not parse becomes
          // a LoginFailure rather than an exception.
          return LoginSuccess(GoogleIdParser.parse(holder.data as Bundle).idToken)
        } catch (e: IdTokenParseException) {
          return LoginFailure("unparsable Google ID token credential")
        }
      }
      // Any other credential type ends here, with its type in the failure text.
      return LoginFailure("unexpected credential " + type)
    }

    @JvmStatic
    fun readPreferencesFromStream(stream: FileInputStream): MutablePrefs? {
      val prefsProto: PrefsProto
      try {
        prefsProto = PrefsProto.parseFrom(stream)
      } catch (e: ProtoParseException) {
        throw CorruptPrefsException("Unable to parse preferences proto.", e)
      }
      val pairs = arrayOfNulls<PrefPair>(0)
      val prefs = MutablePrefs(false)
      val copied = Arrays.copyOf(pairs, 0)
      prefs.ensureMutable()
      if (copied.size > 0) {
        val first = copied[0]
        throw NullPointerException()
      }
      // Each entry's value case is turned into a branch number through ValueCaseMapping.TABLE;
      // case number 0 maps to -1 directly, giving the "Value case is null" error.
      for (entry in prefsProto.preferencesMap().entries) {
        val key = entry.key as String
        val value = entry.value as PrefValue
        val valueCase = value.valueCaseNumber()
        // Branches 1 to 8 rebuild the matching typed key, while 9 (value not set) and an unset
        // case both abort the whole read with CorruptPrefsException instead of skipping the entry.
        when (if (valueCase == 0) -1 else ValueCaseMapping.TABLE[EnumIndex.ordinalOf(valueCase)]) {
          -1 -> throw CorruptPrefsException("Value case is null.", null)
          1 -> prefs.set(PrefKey(key), value.getBoolean())
          2 -> prefs.set(PrefKey(key), value.getFloat())
          3 -> prefs.set(PrefKey(key), value.getDouble())
          4 -> prefs.set(PrefKey(key), value.getInteger())
          5 -> prefs.set(PrefKey(key), value.getLong())
          6 -> prefs.set(PrefKey(key), value.getString())
          7 -> {
            val prefKey = PrefKey(key)
            // String sets are read as a repeated list and turned into a Set, so duplicate strings
            // in the message collapse to one.
            val strings = value.getStringSet().getStringsList()
            prefs.set(prefKey, CollectionHelpers.toSet(strings))
          }
          8 -> {
            val prefKey = PrefKey(key)
            val block = value.getBytes()
            val size = block.size()
            val bytes: ByteArray
            // An empty byte block reuses the shared empty array rather than allocating; a
            // non-empty one is copied into a new array of exactly that size.
            if (size == 0) {
              bytes = EmptyArrays.BYTES
            } else {
              bytes = ByteArray(size)
              block.copyTo(bytes, size)
            }
            prefs.set(prefKey, bytes)
          }
          9 -> throw CorruptPrefsException("Value not set.", null)
          else -> {
            WhenFailure.raise()
            return null
          }
        }
      }
      val current = prefs.asMap()
      // The map is copied into a LinkedHashMap, so the returned prefs keep the message's entry
      // order and later changes to prefs do not reach the result.
      val copy = LinkedHashMap(current)
      return MutablePrefs(copy, true)
    }

    @JvmStatic
    fun writePreferencesToStream(obj: Any, output: OutputStreamHolder) {
      val map = (obj as MutablePrefs).asMap()
      val builder = PrefsProto.newBuilder()
      for (entry in map.entries) {
        val key = entry.key as PrefKey
        val value = entry.value
        val name = key.name
        val encoded: PrefValue
        // Type checks run in a fixed order, and each value goes into exactly one PrefValue field,
        // the one readPreferencesFromStream maps back to the same Kotlin type.
        if (value is Boolean) {
          val valueBuilder = PrefValue.newBuilder()
          val booleanValue: Boolean = value
          // copyOnWrite is called before every change to a builder's instance so that the setter
          // works on the builder's own copy of the message.
          valueBuilder.copyOnWrite()
          (valueBuilder.instance as PrefValue).setBoolean(booleanValue)
          encoded = valueBuilder.build() as PrefValue
        } else if (value is Float) {
          val valueBuilder = PrefValue.newBuilder()
          val floatValue = (value as Number).toFloat()
          valueBuilder.copyOnWrite()
          (valueBuilder.instance as PrefValue).setFloat(floatValue)
          encoded = valueBuilder.build() as PrefValue
        } else if (value is Double) {
          val valueBuilder = PrefValue.newBuilder()
          val doubleValue = (value as Number).toDouble()
          valueBuilder.copyOnWrite()
          (valueBuilder.instance as PrefValue).setDouble(doubleValue)
          encoded = valueBuilder.build() as PrefValue
        } else if (value is Int) {
          val valueBuilder = PrefValue.newBuilder()
          val intValue = (value as Number).toInt()
          valueBuilder.copyOnWrite()
          (valueBuilder.instance as PrefValue).setInteger(intValue)
          encoded = valueBuilder.build() as PrefValue
        } else if (value is Long) {
          val valueBuilder = PrefValue.newBuilder()
          val longValue = (value as Number).toLong()
          valueBuilder.copyOnWrite()
          (valueBuilder.instance as PrefValue).setLong(longValue)
          encoded = valueBuilder.build() as PrefValue
        } else if (value is String) {
          val valueBuilder = PrefValue.newBuilder()
          val stringValue: String = value
          valueBuilder.copyOnWrite()
          (valueBuilder.instance as PrefValue).setString(stringValue)
          encoded = valueBuilder.build() as PrefValue
        } else if (value is Set<*>) {
          val valueBuilder = PrefValue.newBuilder()
          val setBuilder = StringSetProto.newBuilder()
          val strings: Iterable<*> = value
          setBuilder.copyOnWrite()
          (setBuilder.instance as StringSetProto).addAllStrings(strings)
          valueBuilder.copyOnWrite()
          (valueBuilder.instance as PrefValue).setStringSet(setBuilder.build() as StringSetProto)
          encoded = valueBuilder.build() as PrefValue
        } else {
          // An unsupported value type raises through Failures.illegalState and returns before
          // anything is written, so one bad entry stops the whole write.
          if (value !is ByteArray) {
            Failures.illegalState("PreferencesSerializer does not support type: " + value!!.javaClass.name)
            return
          }
          val valueBuilder = PrefValue.newBuilder()
          val bytes: ByteArray = value
          // The bytes are copied into a ByteBlock, so later changes to the caller's array do not
          // change the encoded value.
          val block = ByteBlock.copyFrom(bytes, 0, bytes.size)
          valueBuilder.copyOnWrite()
          (valueBuilder.instance as PrefValue).setBytes(block)
          encoded = valueBuilder.build() as PrefValue
        }
        builder.copyOnWrite()
        (builder.instance as PrefsProto).mutablePreferences().put(name, encoded)
      }
      val message: ProtoMessage = builder.build() as PrefsProto
      val size = message.serializedSize(null)
      val logger = CodedOutput.LOGGER
      // The output buffer is the message size capped at 4096 bytes; a 100-byte message gets a
      // 100-byte buffer, and a 10000-byte one gets 4096 and is written in several flushes.
      val bufferSize = if (size > 4096) 4096 else size
      val out = CodedOutput(output, bufferSize)
      message.writeTo(out)
      // Only bytes still buffered after writeTo need a final flush.
      if (out.position > 0) {
        out.flush()
      }
    }
  }

  /**
   * Clears the target; kind plays no part.
   */
  override fun reset(yr: ResetTarget) {
    yr.clear()
  }

  /**
   * Draws a bordered, filled shape whose border color and width and whose fill follow the enabled,
   * error and focus state; focus is read from the interaction stream.
   */
  fun renderSwitch(
    enabled: Boolean,
    isError: Boolean,
    interactions: InteractionStream,
    modifier: ModifierChain,
    colors: FieldColors,
    shape: ShapeSpec,
    focusedWidth: Float,
    unfocusedWidth: Float,
    frame: Frame,
    changed: Int,
    defaults: Int
  ) {
    var focusedThickness = focusedWidth
    var unfocusedThickness = unfocusedWidth
    frame.startRestartGroup(1035477640)
    // Change-tracking bits, one group per parameter.
    var dirty = (if (frame.changed(enabled)) 4 else 2) or changed or
      (if (frame.changed(isError)) 32 else 16) or
      (if (frame.changed(interactions)) 256 else 128)
    // Bit 8 of defaults means no modifier was passed, so the empty modifier is used once defaults
    // are computed.
    val modifierDefault = defaults and 8
    var mod: ModifierChain
    if (modifierDefault != 0) {
      dirty = dirty or 0xc00
      mod = modifier
    } else if ((changed and 0xc00) == 0) {
      mod = modifier
      dirty = dirty or (if (frame.changed(modifier)) 2048 else 1024)
    } else {
      mod = modifier
    }
    var flags = dirty or (if (frame.changed(colors)) 16384 else 8192) or
      (if (frame.changed(shape)) 131072 else 65536)
    if ((0x180000 and changed) == 0) {
      // The thickness change bits are only computed when the caller passed nothing for them, and a
      // thickness left to its default counts as unchanged.
      val bit = if ((defaults and 0x40) == 0 && frame.changed(focusedThickness)) 1048576 else 524288
      flags = flags or bit
    }
    if ((0xc00000 and changed) == 0) {
      val bit = if ((defaults and 0x80) == 0 && frame.changed(unfocusedThickness)) 8388608 else 4194304
      flags = flags or bit
    }
    // The body runs unless the frame allows skipping it for this dirty mask; otherwise the group
    // is skipped as a whole.
    if (frame.shouldExecute(flags and 1, (0x2492493 and flags) != 38347922)) {
      frame.startDefaults()
      // On a recomposition with valid defaults the defaults section is skipped, so the passed
      // values are kept and only the flag bits are cleared.
      if ((changed and 1) != 0 && !frame.defaultsInvalid()) {
        frame.skipToGroupEnd()
        if ((defaults and 0x40) != 0) {
          flags = flags and 0x380000.inv()
        }
        if ((defaults and 0x80) != 0) {
          flags = flags and 0x1c00000.inv()
        }
      } else {
        if (modifierDefault != 0) {
          mod = ModifierBase.EMPTY
        }
        if ((defaults and 0x40) != 0) {
          flags = flags and 0x380000.inv()
          // Default widths are 2.0 when focused and 1.0 when not focused.
          focusedThickness = 2.0f
        }
        if ((defaults and 0x80) != 0) {
          flags = flags and 0x1c00000.inv()
          unfocusedThickness = 1.0f
        }
      }
      frame.endDefaults()
      // Focus is collected as state from the interactions, so a change of focus recomposes this
      // function.
      val focused = Helpers.collectFocused(interactions, frame, (flags shr 6) and 0xe).value as Boolean
      val targetColor = colors.trackColor(enabled, isError, focused)
      val effects = MotionKey.FastEffects
      val colorSpec = MotionSpecs.specFor(effects, frame)
      val colorState: ValueHolder
      // Only an enabled switch animates its border color; a disabled one holds the target color
      // directly, and the separate groups keep the two paths apart.
      if (enabled) {
        frame.startReplaceableGroup(-1674507999)
        colorState = ColorAnimator.animate(targetColor, colorSpec, frame)
        frame.endReplaceableGroup(false)
      } else {
        frame.startReplaceableGroup(-1674427244)
        colorState = UpdatedState.remember(ColorValue(targetColor), frame)
        frame.endReplaceableGroup(false)
      }
      val widthSpec = MotionSpecs.specFor(MotionKey.FastSpatial, frame)
      val widthState: ValueHolder
      if (enabled) {
        frame.startReplaceableGroup(-1674245832)
        // Enabled switches animate the width between focused and unfocused thickness; disabled
        // ones always use the unfocused thickness without animation.
        widthState = DpAnimator.animate(if (focused) focusedThickness else unfocusedThickness, widthSpec, frame)
        frame.endReplaceableGroup(false)
      } else {
        frame.startReplaceableGroup(-1674063769)
        widthState = UpdatedState.remember(DpValue(unfocusedThickness), frame)
        frame.endReplaceableGroup(false)
      }
      val width = (widthState.value as DpValue).value
      // The animated color and width are combined into one BorderLine held as state, so the border
      // element below reads both from a single value.
      val strokeState = UpdatedState.remember(Helpers.strokeOf((colorState.value as ColorValue).value, width), frame)
      val fillState = ColorAnimator.animate(
        if (!enabled) colors.disabledTrack else if (isError) colors.checkedTrack else if (focused) colors.checkedHandle else colors.uncheckedHandle,
        MotionSpecs.specFor(effects, frame),
        frame
      )
      val stroke = strokeState.value as BorderLine
      val strokeWidth = stroke.width
      val brush = stroke.brush
      val bordered = mod.then(BorderElement(strokeWidth, brush, shape))
      // The fill is passed as a reference to the state's value, so it is read when drawing.
      val fill = ColorSource(fillState::value)
      Container.render(DrawModifiers.drawBehind(bordered, ShapeDrawer(3, shape, fill)), frame, 0)
    } else {
      frame.skipToGroupEnd()
    }
    // The restart object keeps the resolved modifier and thicknesses, so a restart uses the
    // defaults chosen in this pass.
    val scope: ScopeUpdateListener? = frame.endRestartGroup()
    if (scope != null) {
      scope.updater = SwitchRestart(
        this, enabled, isError, interactions, mod, colors, shape,
        focusedThickness, unfocusedThickness, changed, defaults
      )
    }
  }

  suspend fun checkAnyMatches(
    name: String?,
    source: SnapshotSource,
    step: RetryStep,
    attempts: Int
  ): Boolean {
    val provider: ArrayProvider = source
    val check: SuspendCheck = step
    var index = 0
    while (true) {
      if (index >= attempts) {
        val last = provider.current() as EntrySnapshot
        // After the last attempt one more snapshot decides the result, so with attempts equal to 0
        // the answer is that single check.
        return last.all || name != null && last.entries.contains(name)
      }
      val snapshot = provider.current() as EntrySnapshot
      if (snapshot.all || name != null && snapshot.entries.contains(name)) {
        return true
      }
      // Between polls the step is awaited; if it returns true the loop stops and the result is
      // true, even with no match seen.
      if (check.await() as Boolean) {
        break
      }
      index++
    }
    return true
  }

  /**
   * Posts the ID token to the server's Google login endpoint and returns the login token, user id
   * and new-user flag, or throws a typed exception for each failure.
   */
  suspend fun fetchGoogleLogin(session: HttpSession, baseUrl: String, idToken: String): GoogleLogin {
    val reply: HttpReply
    try {
      // The trailing '/' is stripped from the base URL first, so a base URL ending in a slash does
      // not produce a double slash before the path.
      val url = TextTrim.trimEnd(baseUrl, '/') + "/_kilogram/auth/google"
      val fields = LinkedHashMap<String, JsonElement>()
      val tokenValue = JsonValues.primitiveOf(idToken)
      fields.put("id_token", tokenValue)
      val body = JsonObject(fields).toString()
      reply = GoogleIdParser.postJson(session, url, body) as HttpReply
    } catch (e: IOException) {
      // Only the request itself is wrapped; network IOExceptions become AuthNetworkException,
      // while a bad answer is handled below.
      throw AuthNetworkException(e)
    }
    val status = reply.status
    val json: JsonObject? = JsonParsing.objectOrNull(reply.body)
    // Any 2xx status is success; the body may still fail the checks below.
    if (200 <= status && status < 300) {
      val login: JsonElement? = json?.get("login")
      val loginObject = login as? JsonObject
      val typeElement = loginObject?.get("type")
      val type: String? = if (typeElement != null) JsonText.stringOf(typeElement) else null
      val tokenElement = loginObject?.get("token")
      var token: String? = if (tokenElement != null) JsonText.stringOf(tokenElement) else null
      // An empty token counts as missing.
      if (token == null || token.length <= 0) {
        token = null
      }
      val userElement = json?.get("user_id")
      var userId: String? = if (userElement != null) JsonText.stringOf(userElement) else null
      // A user id without '@' is treated as missing.
      if (userId == null || !TextSearch.contains(userId, "@", false)) {
        userId = null
      }
      // All three must hold: type exactly "org.gallarel.login.jwt", a non-empty token and a user id
      // containing '@'; otherwise the answer is rejected.
      if (type != "org.gallarel.login.jwt" || token == null || userId == null) {
        throw LoginException("google: unexpected answer", null)
      }
      val newUser: JsonElement? = json?.get("new_user")
      val newUserValue = newUser as? JsonPrimitive
      // new_user is optional; missing or non-boolean values leave it false.
      var isNewUser = false
      if (newUserValue != null) {
        val flag = JsonValues.booleanOrNull(newUserValue)
        if (flag != null) {
          isNewUser = flag
        }
      }
      return GoogleLogin(token, userId, isNewUser)
    }
    val errorElement = json?.get("errcode")
    val errcode: String? = if (errorElement != null) JsonText.stringOf(errorElement) else null
    // Errors are classed by errcode first: the three account-state codes give
    // AccountDisabledException, then M_LIMIT_EXCEEDED or status 429 gives RateLimitedException,
    // whatever the errcode; for example, 429 with no JSON body still counts as rate limited.
    throw if (errcode != "M_USER_DEACTIVATED" && errcode != "M_USER_LOCKED" && errcode != "M_USER_SUSPENDED") {
      if (errcode != "M_LIMIT_EXCEEDED" && status != 429) {
        // Other failures keep the status and any errcode in the message, or note that the body was
        // not JSON.
        if (json != null) {
          LoginException("google: HTTP " + status + " " + (errcode ?: ""), null)
        } else {
          LoginException(TextJoin.joinNumber(status, "google: HTTP ", ", not JSON"), null)
        }
      } else {
        RateLimitedException()
      }
    } else {
      AccountDisabledException()
    }
  }

  /**
   * Asks the credential client for a Google ID token for this client id and nonce, and always
   * returns a LoginResult rather than throwing, except on coroutine cancellation.
   */
  suspend fun signInWithGoogle(context: Context, config: GoogleSignInConfig): LoginResult {
    val clientId = config.clientId
    val nonce = config.nonce
    val option = GoogleIdOption(clientId, nonce)
    val options = ArrayList<GoogleIdOption>()
    options.add(option)
    val query = CredentialQuery(CollectionHelpers.toList(options))
    var result: LoginResult
    try {
      val client = CredentialClient(4)
      val response = CredentialClient.request(client, context, query)
      result = parseGoogleIdCredential((response as CredentialResponse).credential)
    } catch (e: CredentialError) {
      val cancelled = e is CancelledError
      val notSignedIn = LoginCancelled.INSTANCE
      // User cancellation and interruption both map to LoginCancelled, so callers can tell them
      // apart from real failures.
      if (cancelled || e is InterruptedError) {
        result = notSignedIn
      } else if (e is NoCredentialError) {
        result = LoginFailure("no Google account")
      } else {
        result = LoginFailure(e.errorText())
      }
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      // Any other exception becomes a failure named only by its class.
      result = LoginFailure(e.javaClass.simpleName)
    }
    // Every non-success result is logged, including cancellation.
    if (result !is LoginSuccess) {
      Log.i("GoogleSignIn", "no ID token: " + result)
    }
    return result
  }

  /**
   * True only for the five metadata MIME types that createDecoder handles; a null MIME type gives
   * false.
   */
  fun isMetadataMime(format: TrackFormat): Boolean {
    val mime = format.mimeType
    return "application/id3" == mime || "application/x-emsg" == mime || "application/x-scte35" == mime || "application/x-icy" == mime || "application/vnd.dvb.ait" == mime
  }

  fun createDecoder(format: TrackFormat): MetadataParser? {
    val mime = format.mimeType
    if (mime != null) {
      // The emsg and DVB AIT types share AitDecoder, told apart only by the constructor argument.
      when (mime) {
        "application/vnd.dvb.ait" -> return AitDecoder(0)
        "application/x-icy" -> return IcyInfoDecoder()
        "application/id3" -> return Id3TagDecoder(null)
        "application/x-emsg" -> return AitDecoder(1)
        "application/x-scte35" -> return SpliceDecoder()
      }
    }
    // A null or unknown MIME type goes to Failures.reject, and null is returned.
    Failures.reject(TextJoin.join("Attempted to create decoder for unsupported MIME type: ", mime))
    return null
  }

  /**
   * Looks up the Executor registered under the ExecutorQualifier key and wraps it in
   * ExecutorAdapter.
   */
  override fun createExecutor(wf: ServiceRegistry): Any {
    val instance = wf.get(QualifiedKey(ExecutorQualifier::class.java, Executor::class.java))
    return ExecutorAdapter(instance as Executor)
  }

  /**
   * Always false, whatever the arguments.
   */
  override fun neverEquals(first: Any?, second: Any?): Boolean = false

  override fun toString(): String =
    when (this.kind) {
      15 -> "NeverEqualPolicy"
      16 -> "NoDeclaredBrand"
      28 -> "ReferentialEqualityPolicy"
      else -> super.toString()
    }

  /**
   * Kind 15 treats no two values as equal, not even the same reference; every other kind compares
   * by reference.
   */
  override fun policyEquals(first: Any?, second: Any?): Boolean {
    when (kind) {
      15 -> {
        return false
      }

      else -> return first === second
    }
  }

  /**
   * Draws an outlined text field by passing the text, slots and colors to DecorationBox, after
   * tracking which arguments changed.
   */
  fun renderOutlinedField(
    text: String,
    innerField: ComposeSlot,
    enabled: Boolean,
    singleLine: Boolean,
    transform: TextTransform,
    interactions: InteractionStream,
    isError: Boolean,
    label: ComposeSlot?,
    leading: ComposeSlot?,
    trailing: ComposeSlot?,
    supporting: ComposeSlot?,
    colors: FieldColors,
    padding: FieldPadding,
    container: ComposableBody,
    frame: Frame,
    changed: Int
  ) {
    frame.startRestartGroup(-1732281618)
    var dirty: Int
    // Each parameter's change bits are only computed when the caller did not already supply them
    // in changed.
    if ((changed and 6) == 0) {
      dirty = (if (frame.changed(text)) 4 else 2) or changed
    } else {
      dirty = changed
    }
    if ((changed and 0x30) == 0) {
      dirty = dirty or (if (frame.changedInstance(innerField)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
      dirty = dirty or (if (frame.changed(enabled)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
      dirty = dirty or (if (frame.changed(singleLine)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
      dirty = dirty or (if (frame.changed(transform)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
      dirty = dirty or (if (frame.changed(interactions)) 131072 else 65536)
    }
    if ((changed and 0x180000) == 0) {
      dirty = dirty or (if (frame.changed(isError)) 1048576 else 524288)
    }
    if ((changed and 0xc00000) == 0) {
      dirty = dirty or (if (frame.changedInstance(label)) 8388608 else 4194304)
    }
    if ((changed and 0x6000000) == 0) {
      dirty = dirty or (if (frame.changedInstance(leading)) 67108864 else 33554432)
    }
    if ((changed and 0x30000000) == 0) {
      dirty = dirty or (if (frame.changedInstance(trailing)) 536870912 else 268435456)
    }
    // The three leading slots are always compared as null, and several bits are set to constant
    // values.
    val dirty1 = 0xd80000 or (if (frame.changedInstance(null)) 4 else 2) or
      (if (frame.changedInstance(null)) 32 else 16) or
      (if (frame.changedInstance(null)) 256 else 128) or
      (if (!frame.changedInstance(supporting)) 1024 else 2048) or
      (if (frame.changed(colors)) 16384 else 8192) or 0x10000
    val usedPadding: FieldPadding
    if (frame.shouldExecute(dirty and 1, (dirty and 0x12492493) != 306783378 || (dirty1 and 0x492493) != 4793490)) {
      frame.startDefaults()
      val dirty2: Int
      // On a skipped defaults section the passed padding is kept; otherwise padding is 16 on every
      // side.
      if ((changed and 1) != 0 && !frame.defaultsInvalid()) {
        frame.skipToGroupEnd()
        dirty2 = dirty1 and 0x70000.inv()
        usedPadding = padding
      } else {
        usedPadding = FixedPadding(16.0f, 16.0f, 16.0f, 16.0f)
        dirty2 = dirty1 and 0x70000.inv()
      }
      frame.endDefaults()
      // The transformed text is recomputed only when the text or transform bits report a change,
      // or on first use, and is otherwise reused from the remembered slot.
      val invalid = ((dirty and 0xe) == 4) || ((dirty and 0xe000) == 16384)
      var remembered = frame.rememberedValue()
      if (invalid || remembered === RememberSlot.EMPTY) {
        remembered = transform.apply(RichText(text))
        frame.updateRememberedValue(remembered)
      }
      val shownText = (remembered as TransformedValue).text.text
      val pz = PressState()
      val labelBody: ComposableBody?
      if (label == null) {
        frame.startReplaceableGroup(1927058812)
        frame.endReplaceableGroup(false)
        labelBody = null
      } else {
        frame.startReplaceableGroup(1927058813)
        labelBody = LambdaMemo.remember(-1459717586, LabelContent(label), frame)
        frame.endReplaceableGroup(false)
      }
      val shifted = dirty shr 9
      val shiftedDefaults = dirty2 shl 21
      // The dirty bits are shifted into the positions DecorationBox expects for each argument, so
      // its own change tracking can skip work.
      val flags0 = ((dirty shl 3) and 0x380) or 6 or (shifted and 0x70000) or (shifted and 0x380000) or
        (shiftedDefaults and 0x1c00000) or (shiftedDefaults and 0xe000000) or (shiftedDefaults and 0x70000000)
      val flags1 = (shifted and 0x1c00) or ((dirty and 0x380) or (((dirty2 shr 9) and 0xe) or ((dirty shr 6) and 0x70))) or
        ((dirty shr 3) and 0xe000) or ((dirty2 shl 6) and 0x380000) or 0xc00000
      DecorationBox.render(
        FieldType.Outlined,
        shownText,
        innerField,
        pz,
        labelBody,
        leading,
        trailing,
        supporting,
        singleLine,
        enabled,
        isError,
        interactions,
        usedPadding,
        colors,
        container,
        frame,
        flags0,
        flags1
      )
    } else {
      frame.skipToGroupEnd()
      // When skipped, the restart object still receives the passed padding.
      usedPadding = padding
    }
    val scope: ScopeUpdateListener? = frame.endRestartGroup()
    if (scope != null) {
      scope.updater = FieldRestart(
        this, text, innerField, enabled, singleLine, transform, interactions, isError,
        label, leading, trailing, supporting, colors, usedPadding, container, changed
      )
    }
  }
}
