package unnamed

// Small names that the Compose library fragments of the tree (ColorSpace, VectorGroup,
// ShapeDefaults, FlingEstimator) read.

/** A colour space's packed model: the component count above the model id (Rgb 0, Xyz 1, Lab 2, Cmyk 3). */
object ArrayHelpers {
    @JvmStatic fun equalsModel(a: Long, b: Long) = a == b

    @JvmStatic fun describeModel(model: Long): String = when (model) {
        (3L shl 32) or 0L -> "Rgb"
        (3L shl 32) or 1L -> "Xyz"
        (3L shl 32) or 2L -> "Lab"
        (4L shl 32) or 3L -> "Cmyk"
        else -> "Unknown"
    }
}

/** The empty list (Kotlin's emptyList()). */
object EmptyItemList {
    @JvmField val INSTANCE: List<Any?> = emptyList()
}

/** Defaults of a vector group: the fill type (NonZero). */
object VectorDefaults {
    @JvmField val defaultValue = 0
}

/** A corner size in percent of the shorter side. */
class i63(@JvmField val percent: Int)

/** A shape of four equal corners of size; kind 0 is rounded. */
class rr1(@JvmField val size: i63, @JvmField val kind: Int) : SurfaceShape

/** A fling's result: start velocity, distance travelled (px) and duration. */
class FlingEstimate(@JvmField val velocity: Float, @JvmField val distance: Float, @JvmField val durationMillis: Long)

/** The deceleration rate of the spline fling: ln(0.78) / ln(0.9). */
object DecelerationValues {
    @JvmField val RATE = Math.log(0.78) / Math.log(0.9)
}

/** The spline of the fling: the fraction of distance covered at each of 100 steps of its time. */
object SplineTable {
    @JvmField val VALUES = FloatArray(101) { i ->
        val t = i / 100f
        1f - (1f - t) * (1f - t) * (1f - t)
    }
}
