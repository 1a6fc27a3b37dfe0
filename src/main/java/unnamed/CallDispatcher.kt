package unnamed

class CallDispatcher {
    val queue = ItemList(arrayOfNulls<QueueItem>(16))

    suspend fun dispatchAll(payload: Payload) {
        // Only the first `size` slots of the backing array hold items.
        val items = queue.items
        val size = queue.size
        for (i in 0 until size) {
            // Items are dispatched in queue order, each with its own holder built from 7 and the
            // payload.
            val item = items[i] as QueueItem
            val callback = PendingResultHolder(7, payload)
            FutureFactory.dispatch(item, callback)
        }
    }
}
