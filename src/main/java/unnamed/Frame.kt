package unnamed

/** The composer as CallRenderUtils, JobKey and the Frame lambdas name it; see Composer. */
open class Frame internal constructor(host: CompositionHost) : UiComposer(host) {
    fun startReplaceableGroup(key: Int) = startReplaceGroup(key)
    fun endReplaceableGroup(isNode: Boolean) = endGroup(isNode)
    fun beginGroup(key: Int) = startReplaceGroup(key)
    fun peekRemembered(): Any? = rememberedValue()
    fun storeRemembered(value: Any?) = updateRememberedValue(value)
}
