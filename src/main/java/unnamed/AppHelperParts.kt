package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import java.util.concurrent.Executor

// The roles AppHelper (a merged class, one kind per role) plays and the values its companion
// holds: window bounds (androidx.window), executors of a component container (Firebase
// components), density and scale, layout direction, alignment biases, Blurhash's base 83.

interface WindowBoundsProvider {
    fun getWindowBounds(activity: Activity): Rect

    companion object {
        const val TAG = "WindowMetrics"
    }
}

/** Makes the executor a container holds for a qualifier. */
interface ExecutorProvider {
    fun createExecutor(container: Container): Any
}

interface ScaleProvider {
    fun getScale(): ScaleInfo
}

interface DisplayProvider {
    fun getDensity(context: Context): Float
    fun getIntrinsicSize(): Long
}

interface LayoutDirectionProvider {
    fun getLayoutDirection(): LayoutDirection
}

enum class LayoutDirection { Ltr, Rtl }

/** A horizontal and vertical scale factor. */
open class ScaleInfo(@JvmField val scaleX: Float, @JvmField val scaleY: Float)

class ScaleMeasurable(scaleX: Float, scaleY: Float) : ScaleInfo(scaleX, scaleY)

/** A content scale by kind (1 fit, 2 crop). */
class ScaleHolder(@JvmField val kind: Int)

/** The qualifiers of a container's executors. */
class BackgroundQualifier

class UiQualifier

class DefaultQualifier

/** A service of a container: its qualifier and type. */
data class ServiceKey(@JvmField val qualifier: Class<*>, @JvmField val type: Class<*>)

/** A component container: the services its builder registered, by key. */
open class BaseContainer(builder: Builder) {
    private val services = HashMap(builder.services)

    constructor() : this(Builder())

    operator fun get(key: ServiceKey): Any? = services[key]
}

/** What a container is built from. */
class Builder {
    @JvmField val services = HashMap<ServiceKey, Any?>()
}

/** An executor that hands its work on to another. */
class ExecutorAdapter(private val executor: Executor) : Executor by executor

/** A place in a box on the -1..1 grid of both axes (start/top -1, centre 0, end/bottom 1). */
class AlignmentBias(@JvmField val horizontalBias: Float, @JvmField val verticalBias: Float) :
    Alignment2D(horizontalGravity(horizontalBias) or verticalGravity(verticalBias))

class HorizontalBias(@JvmField val bias: Float) : HorizontalAlign(horizontalGravity(bias))

class VerticalBias(@JvmField val bias: Float) : VerticalAlign(verticalGravity(bias))

private fun horizontalGravity(bias: Float) = if (bias < 0f) Gravity.START else if (bias > 0f) Gravity.END else Gravity.CENTER_HORIZONTAL

private fun verticalGravity(bias: Float) = if (bias < 0f) Gravity.TOP else if (bias > 0f) Gravity.BOTTOM else Gravity.CENTER_VERTICAL

/** Blurhash's base-83 digits. */
open class Base83 {
    companion object {
        private const val DIGITS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz#$%*+,-.:;=?@[]^_{|}~"

        /** value as length base-83 digits, most significant first. */
        @JvmStatic fun encode(value: Int, length: Int): String {
            val digits = CharArray(length)
            var rest = value
            for (i in length - 1 downTo 0) {
                digits[i] = DIGITS[rest % 83]
                rest /= 83
            }
            return String(digits)
        }
    }
}
