package unnamed

/** ComposableBlock under its other name: a composable lambda with its key. */
class KeyedLambda(key: Int, block: Any?, tracked: Boolean) : ComposableBlock(key, block, tracked)
