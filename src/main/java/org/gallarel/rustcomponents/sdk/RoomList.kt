// The room list of the room list service, its entries and loading state.
package org.gallarel.rustcomponents.sdk

import stubs.sdk.EngineEntries
import stubs.sdk.EngineRoomList
import stubs.sdk.EngineTask
import stubs.sdk.Ffi
import unnamed.AsyncCallContinuation
import unnamed.RoomListEntriesDynamicFilterKind
import unnamed.RoomListEntriesListenerHandles
import unnamed.RoomListEntriesListenerHolder
import unnamed.RoomListLoadingState
import unnamed.RoomListLoadingStateListenerHandles
import unnamed.RoomListLoadingStateListenerHolder
import unnamed.TaskHandle

/** The room list (all rooms) of a room list service. */
class c7(handle: Long) : FfiObject(handle, 14) {
    /** The loading state now, and a subscription that reports its changes to [listener]. */
    fun loadingState(listener: RoomListLoadingStateListenerHolder): RoomListLoadingStateResult {
        val list = engine<EngineRoomList>()
        return RoomListLoadingStateResult(list.loadingState(), TaskHandle(Ffi.insert(list.observeLoading(RoomListLoadingStateListenerHandles.lower(listener)))))
    }

    /** Reports the entries to [listener], [pageSize] at most, filtered as the controller says. */
    fun entriesWithDynamicAdapters(pageSize: UInt, listener: RoomListEntriesListenerHolder) = RoomListEntriesWithDynamicAdaptersResult(
        Ffi.insert(engine<EngineRoomList>().entries(minOf(pageSize, Int.MAX_VALUE.toUInt()).toInt(), RoomListEntriesListenerHandles.lower(listener))),
    )
}

class RoomListLoadingStateResult(@JvmField val state: RoomListLoadingState, @JvmField val stateStream: TaskHandle)

class RoomListEntriesWithDynamicAdaptersResult(handle: Long) : FfiObject(handle, 16) {
    fun entriesStream() = engine<EngineEntries>().let { entries -> TaskHandle(Ffi.insert(EngineTask { entries.list.remove(entries) })) }

    fun controller() = RoomListDynamicEntriesController(Ffi.insert(engine<EngineEntries>()))
}

class RoomListDynamicEntriesController(handle: Long) : FfiObject(handle, 15) {
    fun setFilter(kind: RoomListEntriesDynamicFilterKind): Boolean {
        engine<EngineEntries>().apply { filter = kind }.reset()
        return true
    }
}

/** An object of the library a future hands out (RustFutureResultHandler, variant 6). */
class q7(handle: Long) : FfiObject(handle, Runnable { Ffi.free(handle) }) {
    companion object {
        /** Keeps room [roomId] up to date (the state machine's form, with its continuation). */
        @JvmStatic
        fun e(service: RoomListService, roomId: String, continuation: kotlin.coroutines.Continuation<Any?>): Any? =
            RoomListService.setRoomSubscriptions(service, listOf(roomId), AsyncCallContinuation(continuation))
    }
}

/** Keeps the given rooms up to date (the state machine's form, with its continuation). */
object f7 {
    @JvmStatic
    fun e(service: RoomListService, roomIds: List<String>, continuation: kotlin.coroutines.Continuation<Any?>): Any? =
        RoomListService.setRoomSubscriptions(service, roomIds, AsyncCallContinuation(continuation))
}
