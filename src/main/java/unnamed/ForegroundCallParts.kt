package unnamed

// The parts ForegroundCallWorkaround (suspend-lambda bodies merged into one class) names: the
// chats' timeline items, the call session's state, the preferences its edits write, and the call
// log, push and swipe models its bodies work on.

/** A chat's timeline item as the item mapper gives it: its id, null where the item did not map. */
class PushToken(@JvmField val tokenId: String?)

/** The mapped items of a chat's timeline. */
class TimelineItems {
    @JvmField val items = ArrayList<PushToken>()
}

/** A call session's state: the room it is in, whether it is connecting, and the error that ended it. */
data class CallSessionState(val roomId: String?, val connecting: Boolean, val error: Throwable?) {
    companion object {
        /** A copy whose fields in [mask] take the given values: bit 1 roomId, bit 2 connecting, bit 4 error. */
        @JvmStatic
        fun `copy$default`(value: CallSessionState, roomId: String?, connecting: Boolean, error: Throwable?, mask: Int) =
            value.copy(
                roomId = if (mask and 1 != 0) roomId else value.roomId,
                connecting = if (mask and 2 != 0) connecting else value.connecting,
                error = if (mask and 4 != 0) error else value.error,
            )
    }
}
