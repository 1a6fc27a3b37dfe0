// The ordered set drainBuffer walks (androidx.collection's ordered scatter set, whose slots are
// internal to the library): its slots, their links in insertion order, and an iteration's place.
package unnamed

class Buffer2(@JvmField val table: BufferTable)

/** Each link holds the previous and the next slot's index, 31 bits each; Int.MAX_VALUE is none. */
class BufferTable(@JvmField val elements: Array<Any?>, @JvmField val links: LongArray, @JvmField val head: Int)

class BufferCursor {
    @JvmField var index = 0
}
