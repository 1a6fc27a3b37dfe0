// The library's sync service: it keeps the client in sync with the homeserver.
package unnamed

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.gallarel.rustcomponents.sdk.FfiObject
import org.gallarel.rustcomponents.sdk.RoomListService
import org.gallarel.rustcomponents.sdk.c7
import stubs.sdk.EngineClient
import stubs.sdk.EngineSync
import stubs.sdk.EngineTask
import stubs.sdk.Ffi

/** Builds the client's sync service; f and e keep the defaults the app asks for, b builds. */
class SyncServiceBuilder(handle: Long) : FfiObject(handle, 26) {
    fun f() = this

    fun e() = this

    suspend fun b() = SyncService(Ffi.insert(engine<EngineClient>().syncService))
}

/** The service's list (in the app's package, where its callers are) of all rooms. */
suspend fun RoomListService.allRooms(): c7 = suspendCoroutineUninterceptedOrReturn { RoomListService.allRooms(this, AsyncCallContinuation(it)) } as c7

/** Keeps the given rooms' state up to date. */
suspend fun RoomListService.subscribeToRooms(roomIds: List<String>) {
    suspendCoroutineUninterceptedOrReturn<Any?> { RoomListService.setRoomSubscriptions(this, roomIds, AsyncCallContinuation(it)) }
}

class SyncService(handle: Long) : FfiObject(handle, 25) {
    fun roomListService() = RoomListService(Ffi.insert(engine<EngineSync>().roomListService))

    /** Reports the state, now and on each change, to [observer] until the task is cancelled. */
    fun state(observer: ny5) = TaskHandle(Ffi.insert(engine<EngineSync>().observe(SyncServiceStateObserverHandleMap.lower(observer))))

    suspend fun start() = withContext(Dispatchers.IO) { engine<EngineSync>().start() }

    suspend fun stop() = withContext(Dispatchers.IO) { engine<EngineSync>().stop() }
}

/** A running subscription or task of the library; cancel ends it. */
class TaskHandle(handle: Long) : FfiObject(handle, 27) {
    fun cancel() = engine<EngineTask>().cancel()
}

typealias WatchHandle = TaskHandle
