package unnamed

import kotlin.math.roundToInt

/** Helpers of CallRenderUtils: remembered composable lambdas, and rounding. */
object LambdaHelpers {
    @JvmStatic fun rememberLambda(key: Int, block: Any?, composer: Composer): ny0 = ComposableBlock.remember(key, block, composer)

    @JvmStatic fun roundToInt(value: Float) = value.roundToInt()
}
