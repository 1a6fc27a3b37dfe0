package unnamed

// The queue CallDispatcher dispatches its payload to.

/** A growable array whose first size slots hold items (Compose's MutableVector): the tree's NodeVector. */
typealias ItemList = NodeVector

/** An item of CallDispatcher's queue: dispatching hands it the holder that computes the payload. */
interface QueueItem {
    fun dispatch(holder: PendingResultHolder)
}
