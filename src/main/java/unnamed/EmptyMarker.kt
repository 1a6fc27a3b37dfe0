package unnamed

/**
 * The value rememberedValue() gives where nothing is remembered yet. The files compare it under
 * several names and types (yj, SharedObject, EmptyMarker); they all lead to the one VALUE.
 */
open class yj internal constructor()

open class SharedObject internal constructor() : yj()

class EmptyMarker private constructor() : SharedObject() {
    override fun toString() = "Empty"

    companion object {
        @JvmField val VALUE = EmptyMarker()
    }
}

object Slots { @JvmField val EMPTY: Any = EmptyMarker.VALUE }

object ComposerSentinels { @JvmField val empty: Any = EmptyMarker.VALUE }

object Composers { @JvmField val empty: Any = EmptyMarker.VALUE }

object RememberSlot { @JvmField val EMPTY: Any = EmptyMarker.VALUE }

object ComposerConstants { @JvmField val EMPTY = EmptyMarker.VALUE }

class ComposerEmpty private constructor() {
    companion object {
        @JvmField val EMPTY: Any = EmptyMarker.VALUE
        @JvmField val INSTANCE: Any = EmptyMarker.VALUE
    }
}

object q01 { @JvmField val a: yj = EmptyMarker.VALUE }
