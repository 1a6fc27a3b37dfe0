package unnamed.weights

import unnamed.Key

// WeightTracker's node and its store of weights. The names clash with other types of package unnamed (Node is the
// layout's density, Cache the media cache), so they live here and WeightTracker imports them.

/** A measured node: its density and font scale, and the weights set on it (made on the first one). */
open class Node(val density: Float, val fontScale: Float) {
    @JvmField var cache: Cache? = null
}

/** Keys with their weights and states, at the same index; the arrays grow together. */
class Cache {
    @JvmField var keys = arrayOfNulls<Key>(4)
    @JvmField var weights = FloatArray(4)
    @JvmField var states = ByteArray(4)
    @JvmField var size = 0
}
