/*
 * Supplies window bounds, executors, density, scale and layout direction through one class whose
 * kind field picks the behaviour, plus shared companion helpers. getWindowBounds reads the hidden
 * window configuration by reflection and falls back to the display size. For kind 7 it then widens
 * the result over the navigation bar and display cutout, and every other kind falls back to KIND_7
 * when reflection fails. The companion holds preset instances and constants, a bulk destroy helper
 * and a Blurhash encoder built on srgbToLinear, linearToSrgb, quantize and signPow. openFile and
 * shareFile both call createFile, which writes the media to a file before its content URI is
 * handed to another app.
 */
package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.Rect
import android.net.Uri
import android.util.Log
import android.view.DisplayCutout
import androidx.core.content.FileProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.Executor
import kotlin.math.abs
import kotlin.math.absoluteValue
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sign
import kotlin.math.withSign

/**
 * kind is fixed at construction and is only read by getWindowBounds (7 versus everything else) and
 * createExecutor (27, 28 versus everything else); the other interface methods return the same
 * result for every kind.
 */
class AppHelper(@JvmField val kind: Int) : WindowBoundsProvider, ExecutorProvider, ScaleProvider,
    DisplayProvider, LayoutDirectionProvider {

    override fun getWindowBounds(activity: Activity): Rect {
        // Kind 7 builds bounds that may be larger than the app area, reaching over the navigation
        // bar and cutout; any other kind returns the raw configuration bounds.
        when (kind) {
            7 -> {
                val scaledSize = Rect()
                val config = activity.resources.configuration
                try {
                    val mWindowConfigurationField =
                        Configuration::class.java.getDeclaredField("windowConfiguration")
                    mWindowConfigurationField.isAccessible = true
                    val mWindowConfiguration = mWindowConfigurationField[config]
                    val getMaxBoundsMethod =
                        mWindowConfiguration.javaClass.getDeclaredMethod(if (activity.isInMultiWindowMode) "getBounds" else "getAppBounds")
                    val appBounds = getMaxBoundsMethod.invoke(mWindowConfiguration) as Rect
                    scaledSize.set(appBounds)
                } catch (e: Exception) {
                    // Only failures of the reflective lookup are absorbed and answered with the
                    // display's rect size; any other exception is rethrown unchanged.
                    if (e is NoSuchFieldException || e is NoSuchMethodException
                        || e is IllegalAccessException || e is InvocationTargetException
                    ) {
                        Log.w(WindowBoundsProvider.TAG, e)
                        activity.windowManager.defaultDisplay.getRectSize(scaledSize)
                    } else {
                        throw e
                    }
                }

                val wm = activity.windowManager
                val display = wm.defaultDisplay
                val size = Point()
                // The real size includes system decorations, so it is the reference each edge
                // below is compared against.
                display.getRealSize(size)

                if (!activity.isInMultiWindowMode) {
                    val resources = activity.resources
                    val resourceId =
                        resources.getIdentifier("navigation_bar_height", "dimen", "android")
                    val height = if (resourceId > 0) {
                        resources.getDimensionPixelSize(resourceId)
                    } else {
                        0
                    }

                    // Extends one edge over the navigation bar when the gap to the real edge
                    // equals its height. Example: real size 1080x2400, bounds bottom 2274, bar
                    // height 126; 2274 + 126 == 2400, so bottom becomes 2400. Only the first
                    // matching edge is changed. If the dimension is not found, height is 0 and
                    // only a left edge already at 0 matches.
                    if (scaledSize.bottom + height == size.y) {
                        scaledSize.bottom += height
                    } else if (scaledSize.right + height == size.x) {
                        scaledSize.right += height
                    } else if (scaledSize.left == height) {
                        scaledSize.left = 0
                    }
                }

                var displayCutout: DisplayCutout? = null
                // The cutout lookup runs only when the bounds are still smaller than the real size
                // in either direction, and never in multi-window mode.
                if ((scaledSize.width() < size.x || scaledSize.height() < size.y) && !activity.isInMultiWindowMode) {
                    try {
                        val cls = Class.forName("android.view.DisplayInfo")
                        val displayInfoConst = cls.getConstructor()
                        displayInfoConst.isAccessible = true
                        val displayInfo = displayInfoConst.newInstance()
                        val getDisplayInfoMethod =
                            display.javaClass.getDeclaredMethod("getDisplayInfo", cls)
                        getDisplayInfoMethod.isAccessible = true
                        getDisplayInfoMethod.invoke(display, displayInfo)
                        val displayCutoutField = displayInfo.javaClass.getDeclaredField("displayCutout")
                        displayCutoutField.isAccessible = true
                        val displayCutoutObj = displayCutoutField[displayInfo]
                        if (displayCutoutObj is DisplayCutout) {
                            displayCutout = displayCutoutObj
                        }
                    } catch (e: Exception) {
                        // Reflection failures are logged and leave displayCutout null, which skips
                        // the cutout step; other exceptions propagate.
                        if (e is ClassNotFoundException || e is NoSuchMethodException
                            || e is NoSuchFieldException || e is IllegalAccessException
                            || e is InvocationTargetException || e is InstantiationException
                        ) {
                            Log.w(WindowBoundsProvider.TAG, e)
                        } else {
                            throw e
                        }
                    }
                    // Each edge is widened only when its gap to the real edge equals exactly that
                    // side's safe inset, so a gap with any other cause is left alone.
                    if (displayCutout != null) {
                        if (scaledSize.left == displayCutout.safeInsetLeft) {
                            scaledSize.left = 0
                        }
                        if (size.x - scaledSize.right == displayCutout.safeInsetRight) {
                            scaledSize.right += displayCutout.safeInsetRight
                        }
                        if (scaledSize.top == displayCutout.safeInsetTop) {
                            scaledSize.top = 0
                        }
                        if (size.y - scaledSize.bottom == displayCutout.safeInsetBottom) {
                            scaledSize.bottom += displayCutout.safeInsetBottom
                        }
                    }
                }
                return scaledSize
            }

            else -> {
                val config = activity.resources.configuration
                try {
                    val mWindowConfigurationField =
                        Configuration::class.java.getDeclaredField("windowConfiguration")
                    mWindowConfigurationField.isAccessible = true
                    val mWindowConfiguration = mWindowConfigurationField[config]
                    val methodMax = mWindowConfiguration.javaClass.getDeclaredMethod("getBounds")
                    val returnRectangle = methodMax.invoke(mWindowConfiguration) as Rect
                    // Returns a fresh Rect built from the reflected one, so changes by the caller
                    // do not touch the configuration's own object.
                    return Rect(returnRectangle)
                } catch (e: Exception) {
                    if (e is NoSuchFieldException || e is NoSuchMethodException
                        || e is IllegalAccessException || e is InvocationTargetException
                    ) {
                        Log.w(WindowBoundsProvider.TAG, e)
                        // Reflection failure is handed to the kind 7 path, which has its own
                        // display-size fallback.
                        val windowBoundsProvider7: WindowBoundsProvider = KIND_7
                        return windowBoundsProvider7.getWindowBounds(activity)
                    } else {
                        throw e
                    }
                }
            }
        }
    }

    override fun getScale(): ScaleInfo {
        // Every instance returns the same shared 1x1 scale object.
        return UNIT_SIZE
    }

    override fun getDensity(context: Context): Float {
        return context.resources.displayMetrics.density
    }

    override fun getIntrinsicSize(): Long {
        return 9205357640488583168L
    }

    override fun createExecutor(container: Container): Any {
        // The kind selects which qualified executor is looked up in the container; the cast fails
        // if the stored value is not an Executor. The executor is wrapped in a new ExecutorAdapter
        // on every call.
        when (kind) {
            27 -> {
                val executor =
                    container[ServiceKey(BackgroundQualifier::class.java, Executor::class.java)] as Executor
                return ExecutorAdapter(executor)
            }

            28 -> {
                val executor =
                    container[ServiceKey(UiQualifier::class.java, Executor::class.java)] as Executor
                return ExecutorAdapter(executor)
            }

            else -> {
                val executor =
                    container[ServiceKey(DefaultQualifier::class.java, Executor::class.java)] as Executor
                return ExecutorAdapter(executor)
            }
        }
    }

    override fun getLayoutDirection(): LayoutDirection {
        return LTR_DIRECTION
    }

    /**
     * Shared preset instances, one per kind value; KIND_7 is also the fallback target of
     * getWindowBounds for all other kinds.
     */
    companion object {
        /** The continuation interceptor's key, under which a dispatcher (y51) is found in its context. */
        @JvmField
        val y0: v51 = object : v51 {}
        @JvmField
        val KIND_29 = AppHelper(29)
        @JvmField
        val KIND_28 = AppHelper(28)
        @JvmField
        val KIND_27 = AppHelper(27)
        @JvmField
        val KIND_26 = AppHelper(26)
        @JvmField
        val KIND_25 = AppHelper(25)
        @JvmField
        val KIND_24 = AppHelper(24)
        @JvmField
        val KIND_23 = AppHelper(23)
        @JvmField
        val UNIT_SIZE = ScaleMeasurable(1f, 1f)
        @JvmField
        val LTR_DIRECTION = LayoutDirection.Ltr
        @JvmField
        val KIND_22 = AppHelper(22)
        @JvmField
        val KIND_21 = AppHelper(21)
        @JvmField
        val KIND_20 = AppHelper(20)
        @JvmField
        val KIND_18 = AppHelper(18)
        @JvmField
        val KIND_17 = AppHelper(17)
        @JvmField
        val KIND_16 = AppHelper(16)
        @JvmField
        val KIND_15 = AppHelper(15)
        @JvmField
        val KIND_14 = AppHelper(14)
        @JvmField
        val KIND_13 = AppHelper(13)
        @JvmField
        val KIND_12 = AppHelper(12)
        @JvmField
        val KIND_11 = AppHelper(11)

        /**
         * Order of the branches matters: a Destroyable collection is destroyed itself and its
         * elements are left alone. For an ArrayList the elements are read by index, and for a Map
         * only its values are checked. Other iterables are walked. Nested collections are not
         * descended into, and nulls and other types are ignored.
         */
        @JvmStatic
        fun disposeAll(vararg objects: Any?) {
            for (obg in objects) {
                when (obg) {
                    is Destroyable -> {
                        obg.destroy()
                    }
                    is ArrayList<*> -> {
                        val size = obg.size
                        for (i in 0 until size) {
                            val element = obg[i]
                            if (element is Destroyable) {
                                element.destroy()
                            }
                        }
                    }
                    is Map<*, *> -> {
                        for (value in obg.values) {
                            if (value is Destroyable) {
                                value.destroy()
                            }
                        }
                    }
                    is Iterable<*> -> {
                        for (elem in obg) {
                            if (elem is Destroyable) {
                                elem.destroy()
                            }
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun encodeBlurhash(src: IntArray, componentsX: Int, componentsY: Int): String? {
            // Here componentsX and componentsY are the pixel width and height of src, one packed
            // RGB int per pixel in rows; the output always uses 4x3 cosine components.
            if (componentsX <= 0 || componentsY <= 0 || src.size < componentsX * componentsY) {
                ExceptionLogger.logError("bad image")
                return null
            }
            val decimalListCode = UByte.MAX_VALUE.toInt()
            // 4 horizontal x 3 vertical cosine components, stored row by row
            val list = Array(12) { FloatArray(3) }
            for (j in 0 until 3) {
                for (i in 0 until 4) {
                    // The first (average colour) component is weighted 1 and all others 2,
                    // matching the factor the Blurhash encoding expects.
                    val multiplier: Float = if (i == 0 && j == 0) 1.0f else 2.0f
                    var r = 0.0f
                    var g = 0.0f
                    var b = 0.0f
                    for (y in 0 until componentsY) {
                        val cosY = cos(j * 3.141592653589793 * y / componentsY).toFloat()
                        for (x in 0 until componentsX) {
                            val basis = cos(i * 3.141592653589793 * x / componentsX).toFloat() * multiplier * cosY
                            val pixel = src[y * componentsX + x]
                            // Each channel is masked to 0..255 from the packed int and turned into
                            // linear light before it is weighted by the cosine basis.
                            r += srgbToLinear(pixel shr 16 and decimalListCode) * basis
                            g = srgbToLinear(pixel shr 8 and decimalListCode) * basis + g
                            b = srgbToLinear(pixel and decimalListCode) * basis + b
                        }
                    }
                    val scale = 1.0f / (componentsX * componentsY)
                    list[j * 4 + i] = floatArrayOf(r * scale, g * scale, b * scale)
                }
            }
            val fArr = list[0]
            // list always holds 12 entries, so drop holds the 11 non-average components whose
            // largest channel magnitude sets the shared scale.
            val drop = list.drop(1)
            var f = 1.0f
            val iq: Int
            if (!drop.isNotEmpty()) {
                iq = 0
            } else {
                val it = drop.iterator()
                if (!it.hasNext()) {
                    IteratorChecks.noSuchElement()
                    return null
                }
                var next = it.next()
                var maxValue = max(
                    abs(next[0]),
                    max(abs(next[1]), abs(next[2]))
                )
                while (it.hasNext()) {
                    next = it.next()
                    maxValue = max(
                        maxValue,
                        max(abs(next[0]), max(abs(next[1]), abs(next[2])))
                    )
                }
                // The largest magnitude is quantized to 0..82. Example: maxValue 0.25 gives
                // floor(41.5 - 0.5) = 41, so iq = 41 and f = 42 / 166, about 0.253, which every
                // quantize call divides by.
                val iq2 = MathUtils.clampInt(
                    floor((maxValue * 166.0f - 0.5)).toInt(),
                    0,
                    82
                )
                f = (iq2 + 1) / 166.0f
                iq = iq2
            }
            // size flag for 4 x 3 components: (4 - 1) + (3 - 1) * 9
            val string = StringBuilder().append(Base83.encode(21, 1))
            // One base-83 digit holds the quantized maximum, and the average colour follows as
            // sRGB packed into 24 bits in four digits.
            string.append(Base83.encode(iq, 1))
            string.append(
                Base83.encode(
                    linearToSrgb(fArr[2]) + ((linearToSrgb(fArr[0]) shl 16) + (linearToSrgb(
                        fArr[1]
                    ) shl 8)), 4
                )
            )
            for (component in drop) {
                // Packs three 0..18 values in base 19 with red as most significant; the largest
                // sum 18 * (1 + 19 + 361) = 6858 is below 83 * 83, so two digits always fit.
                val value = quantize(f, component[2]) + (quantize(
                    f,
                    component[1]
                ) * 19) + (quantize(f, component[0]) * 19 * 19)
                // two base-83 digits, most significant first
                val chars = CharArray(2)
                var divisor = 83
                // On the first pass the divisor is 83, giving the high digit, and on the second it
                // is 1, giving the low digit.
                for (k in 0 until 2) {
                    chars[k] = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz#$%*+,-.:;=?@[]^_{|}~"[value / divisor % 83]
                    divisor /= 83
                }
                string.append(String(chars))
            }
            val string2 = string.toString()
            return string2
        }

        @JvmStatic
        fun quantize(b: Float, b2: Float): Int {
            // Scales the component by f, takes a sign-keeping square root and maps -1..1 onto
            // 0..18. Example: a component equal to f gives floor(9 + 9.5) = 18, zero gives 9, and
            // minus f gives 0.
            return MathUtils.clampInt(
                floor(9.0f * signPow(b2 / b, 0.5f) + 9.5f).toInt(),
                0, 18
            )
        }

        @JvmStatic
        fun linearToSrgb(f: Float): Int {
            // Input is clamped to 0..1 first, so out-of-range linear values turn into 0 or 255.
            var linear = MathUtils.clampFloat(f, 0.0f, 1.0f)
            if (linear <= 0.0031308f) {
                linear *= 12.92f
            } else {
                // The exponent is about 1/2.4, undoing the 2.4 power in srgbToLinear.
                linear = linear.toDouble().pow(0.4166666567325592).toFloat() * 1.055f - 0.055f
            }
            // Adding 0.5 before truncation rounds to the nearest 0..255 value.
            return MathUtils.clampInt((255.0f * linear + 0.5f).toInt(), 0, 255)
        }

        @JvmStatic
        fun signPow(f: Float, f2: Float): Float {
            // Applies the power to the magnitude and restores the sign, so negative inputs give
            // negative results; zero stays zero.
            return f.absoluteValue.pow(f2).withSign(sign(f))
        }

        @JvmStatic
        fun srgbToLinear(src: Int): Float {
            val x = src.toFloat() / 255.0f
            // Values at or below 0.04045 use the linear segment, and larger ones use the 2.4 power
            // curve.
            return if (x <= 0.04045f) (x / 12.92f) else {
                ((x + 0.055f) / 1.055f).pow(2.4000000953674316f)
            }
        }

        @JvmField
        val KIND_8 = AppHelper(8)
        @JvmField
        val KIND_7 = AppHelper(7)
        @JvmField
        val KIND_12_HELPER = ScaleHolder(1)
        @JvmField
        val KIND_11_HELPER = ScaleHolder(2)
        @JvmField
        val KIND_5 = AppHelper(5)
        @JvmField
        val KIND_4 = AppHelper(4)
        @JvmField
        val KIND_3 = AppHelper(3)
        /**
         * Alignment presets on a -1..1 grid: -1 is the start or top edge, 0 is the centre and 1 is
         * the end or bottom edge.
         */
        @JvmField
        val CENTER = AlignmentBias(0.0f, 0.0f)
        @JvmField
        val TOP_CENTER = AlignmentBias(0.0f, -1.0f)
        @JvmField
        val TOP_START = AlignmentBias(-1.0f, -1.0f)
        @JvmField
        val TOP_END = AlignmentBias(1.0f, -1.0f)
        @JvmField
        val CENTER_START = AlignmentBias(-1.0f, 0.0f)
        @JvmField
        val CENTER_END = AlignmentBias(1.0f, 0.0f)
        @JvmField
        val BOTTOM_START = AlignmentBias(-1.0f, 1.0f)
        @JvmField
        val BOTTOM_CENTER = AlignmentBias(0.0f, 1.0f)
        @JvmField
        val BOTTOM_END = AlignmentBias(1.0f, 1.0f)
        @JvmField
        val HORIZONTAL_START = HorizontalBias(-1.0f)
        @JvmField
        val HORIZONTAL_CENTER = HorizontalBias(0.0f)
        @JvmField
        val HORIZONTAL_END = HorizontalBias(1.0f)
        @JvmField
        val VERTICAL_TOP: VerticalBias = VerticalBias(-1.0f)
        @JvmField
        val VERTICAL_CENTER: VerticalBias = VerticalBias(0.0f)
        @JvmField
        val VERTICAL_BOTTOM: VerticalBias = VerticalBias(1.0f)
        @JvmField
        val KIND_1 = AppHelper(1)

        @JvmField
        val KIND_23_HELPER = ExceptionLogger(23)

        /** OkHttp's client defaults as HttpClientBuilder names them. */
        @JvmField
        val DEFAULT_AUTHENTICATOR = AppHelper(30)
        @JvmField
        val DEFAULT_COOKIE_JAR = AppHelper(31)
        @JvmField
        val DEFAULT_DNS = AppHelper(32)
    }

    /**
     * Returns false only when no activity can handle the view intent; failures in createFile or in
     * building the URI propagate to the caller.
     */
    suspend fun openFile(context: Context, manager: SessionMediaManager, request: MediaRequest): Boolean {
        val file = createFile(context, manager, request)
        // The URI authority is the package name plus ".files", so a FileProvider must be declared
        // with exactly that authority and cover the file's location.
        val uri: Uri = FileProvider.getUriForFile(context, context.packageName + ".files", file)
        val intent = Intent("android.intent.action.VIEW")
        // The MIME type comes from the request metadata, then from the file name, and finally
        // falls back to a generic binary type.
        intent.setDataAndType(
            uri, request.meta().mimeType ?: MimeTypes.mimeTypeFor(request.fileName())
            ?: "application/octet-stream"
        )
        intent.addFlags(268435457)
        return try {
            context.startActivity(intent)
            true
        } catch (e2: ActivityNotFoundException) {
            false
        }
    }

    /**
     * Unlike openFile, a failure to start the chooser is not caught here and reaches the caller.
     */
    suspend fun shareFile(context: Context, manager: SessionMediaManager, request: MediaRequest) {
        val file = createFile(context, manager, request)
        val uri: Uri? = FileProvider.getUriForFile(context, context.packageName + ".files", file)
        val shareIntent = Intent("android.intent.action.SEND")
        shareIntent.type =
            request.meta().mimeType ?: MimeTypes.mimeTypeFor(request.fileName()) ?: "application/octet-stream"
        shareIntent.putExtra("android.intent.extra.STREAM", uri)
        shareIntent.addFlags(1)
        // A null title leaves the chooser with its default heading.
        context.startActivity(Intent.createChooser(shareIntent, null as CharSequence?).addFlags(268435456))
    }

    /**
     * prepareDownload runs on the caller's dispatcher, and only the write moves to the IO
     * dispatcher.
     */
    suspend fun createFile(context: Context, manager: SessionMediaManager, request: MediaRequest): File {
        val key = request.key()
        val resource = manager.prepareDownload(key, request.fileName(), request.meta().mimeType)
        // use closes the resource after the write, even when the write throws or the coroutine is
        // cancelled.
        return resource.use {
            withContext(Dispatchers.IO) {
                resource.writeToFile(context, request)
            }
        }
    }
}
