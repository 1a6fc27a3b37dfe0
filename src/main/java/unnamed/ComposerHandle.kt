package unnamed

/** The composer as BaseEncoder names it; see Composer. */
open class ComposerHandle internal constructor(host: CompositionHost) : Composer(host) {
    /** The real runtime's name for endGroup(false) as MediaEventUtils spells it. */
    fun endReplaceGroup(isNode: Boolean) = endGroup(isNode)
}
