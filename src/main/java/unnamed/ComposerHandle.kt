package unnamed

/** The composer as BaseEncoder names it; see Composer. */
open class ComposerHandle internal constructor(host: CompositionHost) : Composer(host)
