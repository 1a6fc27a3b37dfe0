package unnamed

/**
 * A set of snapshot ids laid out as the runtime's SnapshotIdSet: the ids lowerBound to
 * lowerBound + 127 as the bits of lowerBits and upperBits, and the ids below lowerBound listed.
 * ActiveIdCollector reads it; the composition itself uses the served runtime's snapshots.
 */
class LongIdSet(
    @JvmField val lowerBound: Long,
    @JvmField val lowerBits: Long,
    @JvmField val upperBits: Long,
    @JvmField val extraIds: LongArray?,
)
