/*
 * Gives the composer shorter names for the calls the UI code makes. Each property and method
 * forwards to exactly one call of the ComposerHandle it extends and keeps no state of its own. Its
 * behaviour on groups, slots and skipping is therefore that call's behaviour.
 */
package unnamed

/** The composer as ComposeHelpers, MatrixRoomMappers and ContentLambda name it; see Composer. */
open class UiComposer internal constructor(host: CompositionHost) : ComposerHandle(host) {
    val isInserting: Boolean get() = inserting
    val compoundHash: Long get() = compoundKeyHash

    fun startRestart(key: Int): Composer = startRestartGroup(key)
    fun endRestart(): RestartScope? = endRestartGroup()
    fun startReplace(key: Int) = startReplaceGroup(key)
    fun startMovable(key: Int, dataKey: Any?) = startMovableGroup(key, dataKey)
    fun shouldRender(flags: Int, parametersChanged: Boolean) = shouldExecute(flags, parametersChanged)
    fun skipRest() = skipToGroupEnd()
    fun nextSlot(): Any? = rememberedValue()
    fun storeSlot(value: Any?) = updateRememberedValue(value)
    fun changedBool(value: Boolean) = changed(value)
    fun localMap(): LocalMap = currentLocalMap()
    fun reuseNode() = useNode()
}
