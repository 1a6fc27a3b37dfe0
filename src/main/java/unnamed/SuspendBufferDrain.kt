package unnamed

// Walks the linked entries from the head in link order, recording each slot in the cursor before yielding it.
internal fun drainBuffer(source: Buffer2, sink: BufferCursor): Iterator<Any?> = iterator {
    val table = source.table
    val links = table.links
    var index = table.head
    while (index != Int.MAX_VALUE) {
        // The next index is the 31 bits starting at bit 31; Int.MAX_VALUE ends the chain.
        val next = (links[index] shr 31 and 0x7fffffffL).toInt()
        sink.index = index
        yield(source.table.elements[index])
        index = next
    }
}
