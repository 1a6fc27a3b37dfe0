package unnamed

internal class ActiveIdCollector(private val base: LongIdSet) {
    // Yields the ids kept below the bit window, then the set bits of the lower and upper masks
    suspend fun SequenceScope<Long>.emitIds() {
        val lowerBound = base.lowerBound
        val lowerBits = base.lowerBits
        val upperBits = base.upperBits
        base.extraIds?.forEach { yield(it.toLong()) }
        // Bit i of lowerBits stands for lowerBound + i, bit i of upperBits for lowerBound + 64 +
        // i; lowerBits 0b101 yields lowerBound and lowerBound + 2.
        if (lowerBits != 0L) {
            var mask = lowerBits
            var offset = 0
            while (offset < 64) {
                if ((mask and 1L) != 0L) yield(lowerBound + offset)
                mask = mask ushr 1
                offset += 1
            }
        }
        if (upperBits != 0L) {
            var mask = upperBits
            var offset = 0
            while (offset < 64) {
                if ((mask and 1L) != 0L) yield(lowerBound + 64L + offset)
                mask = mask ushr 1
                offset += 1
            }
        }
    }
}
