// Layout constraints as text layout reads and makes them (Compose's Constraints): packed as
// ConstraintValues reads them, 16 bits a bound, where 0xFFFF stands for no bound.
package unnamed

import kotlin.math.ceil

private const val UNBOUNDED = 0xFFFF

private fun bound(value: Int): Int = if (value == UNBOUNDED) Int.MAX_VALUE else value

fun minWidthOf(constraints: Long): Int = ConstraintValues.minWidth(constraints)

fun maxWidthOf(constraints: Long): Int = bound(ConstraintValues.maxWidth(constraints))

fun maxHeightOf(constraints: Long): Int = bound(ConstraintValues.maxHeight(constraints))

fun hasBoundedWidth(constraints: Long): Boolean = ConstraintValues.maxWidth(constraints) != UNBOUNDED

/** Constraints of the bounds given; a bound past 16 bits is cut to the largest there is. */
fun fitConstraintsPrioritizingWidth(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): Long {
    fun fit(value: Int): Long = (if (value == Int.MAX_VALUE) UNBOUNDED else value.coerceIn(0, UNBOUNDED - 1)).toLong()
    return (fit(maxWidth) shl 48) or (fit(minWidth) shl 32) or (fit(maxHeight) shl 16) or fit(minHeight)
}

/** A size in pixels, rounded up. */
fun toPixels(value: Float): Int = ceil(value).toInt()
