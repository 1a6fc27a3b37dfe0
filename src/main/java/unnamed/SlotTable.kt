package unnamed

/**
 * The runtime's flat slot table as ActionTask reads it (the composition here keeps a group tree
 * instead): five ints per group, the fifth being the index of its first slot; a node group's first
 * slot holds its node.
 */
class SlotTable(
    @JvmField val groups: IntArray,
    @JvmField val groupsSize: Int,
    @JvmField val slots: Array<Any?>,
    @JvmField val slotsSize: Int,
) {
    fun openReader() = SlotReader(this)
}

class SlotReader internal constructor(private val table: SlotTable) {
    @JvmField val groups = table.groups
    @JvmField val groupsSize = table.groupsSize
    @JvmField val slotsSize = table.slotsSize

    fun isNode(group: Int) = groups[group * 5 + 1] and NODE_BIT != 0

    /** The group's parent (the third int), -1 for a root group. */
    fun parent(group: Int) = groups[group * 5 + 2]

    fun node(group: Int): Any? = table.slots[SlotTableKt.dataAnchor(group, groups)]

    fun groupGet(group: Int, index: Int): Any? = table.slots[SlotTableKt.dataAnchor(group, groups) + index]

    fun close() {}

    private companion object {
        const val NODE_BIT = 1 shl 30
    }
}

object SlotTableKt {
    @JvmStatic fun dataAnchor(group: Int, groups: IntArray) = groups[group * 5 + 4]
}

/** A position in a SlotWriter's groups that stays valid while groups move. */
class Anchor(@JvmField var location: Int)

/**
 * A writer of a slot table with gaps, as MediaEventUtils.adoptScopes reads it: groups and slots
 * are stored with a gap (groupGapStart/groupGapLen, slotsGapStart/slotsGapLen) that addresses skip.
 */
class SlotWriter(
    @JvmField val groups: IntArray,
    @JvmField val slots: Array<Any?>,
    private val groupGapStart: Int,
    private val groupGapLen: Int,
    private val slotsGapStart: Int,
    private val slotsGapLen: Int,
) {
    private val capacity get() = groups.size / 5

    fun anchorIndex(anchor: Anchor) = if (anchor.location < 0) capacity - groupGapLen + anchor.location else anchor.location

    fun groupIndexToAddress(index: Int) = if (index < groupGapStart) index else index + groupGapLen

    fun dataIndexToDataAddress(index: Int) = if (index < slotsGapStart) index else index + slotsGapLen

    /** The index of the first slot of the group at address. */
    fun slotIndex(address: Int, groups: IntArray) = dataIndex(address, groups)

    fun dataIndex(address: Int, groups: IntArray): Int {
        if (address >= capacity) return slots.size - slotsGapLen
        val anchor = groups[address * 5 + 4]
        return if (anchor < 0) slots.size - slotsGapLen + anchor + 1 else anchor
    }
}
