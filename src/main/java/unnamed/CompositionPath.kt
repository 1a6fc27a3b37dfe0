package unnamed

/** A composition as ActionTask kind 19 searches it: its slot table, whether it is active, and its own path among compositions. */
abstract class CompositionState(@JvmField val slotTable: SlotTable, @JvmField val active: Boolean) {
    abstract fun currentPath(): List<Any?>
}

/** Holds the composition of a call frame. */
class CallFrameHolder(@JvmField val composition: CompositionState)

object SlotPath {
    /** The groups from the root down to [group], then the slot [index] in it if there is one. */
    @JvmStatic
    fun collect(reader: SlotReader, group: Int, index: Int?): ArrayList<Any?> {
        val path = ArrayList<Any?>()
        var current = group
        while (current >= 0) {
            path.add(0, current)
            current = reader.parent(current)
        }
        if (index != null) path.add(index)
        return path
    }
}
