/*
 * Keeps objects handed to the library under Long handles, so the library can pass a handle back
 * and have the object looked up, cloned under a new handle or removed. Handles come from an atomic
 * counter and live in a concurrent map, so concurrent inserts get distinct handles. The helper
 * object turns a handle into an UnsupportedOperationException naming the listener's class. Several
 * listener kinds each get their own ListenerHandles singleton.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import org.gallarel.rustcomponents.sdk.c0

/** Objects handed to the library, each under a handle the library passes back. */
class HandleMap {
    private val map = ConcurrentHashMap<Long, Any>()
    private val counter = AtomicLong(0)

    fun insert(obj: Any): Long {
        // getAndAdd hands out 0, 1, 2 and so on in order, one per insert, even when calls race.
        val handle = counter.getAndAdd(1)
        map[handle] = obj
        return handle
    }

    /**
     * An absent handle throws CallbackCloneException instead of returning null, and a freed handle
     * counts as absent.
     */
    fun get(handle: Long): Any = map[handle] ?: throw CallbackCloneException("UniffiHandleMap.get: Invalid handle")

    /** A second handle for the same object. */
    fun clone(handle: Long): Long = insert(get(handle))

    /**
     * Works like clone: the object also stays under the old handle, so each of the two handles
     * needs its own free.
     */
    fun cloneHandle(handle: Long): Long = clone(handle)

    /**
     * Removing the same handle twice throws on the second call, because the first call already
     * dropped it.
     */
    fun remove(handle: Long): Any = map.remove(handle) ?: throw CallbackCloneException("UniffiHandleMap: Invalid handle")

    fun free(handle: Long) {
        remove(handle)
    }
}

/** A fault inside the bindings: an invalid handle, or an object used after its handle is gone. */
class CallbackCloneException(message: String) : RuntimeException(message)

/** Argument checks and the failures of the callback methods the app gives no listener for. */
object UniffiCallbackHelper {
    @JvmStatic
    fun checkArgs(vararg args: Any) = Unit

    @JvmStatic
    fun checkArguments(vararg args: Any) = Unit

    @JvmStatic
    fun releaseArgs(vararg args: Any) = Unit

    /** Looks the listener up, then reports that it has no such callback. */
    @JvmStatic
    fun createException(handles: HandleMap, handle: Long): RuntimeException =
        UnsupportedOperationException("${handles.get(handle)::class.java.name}: callback not supported")

    /**
     * These four names all build the exception through createException, so a listener of class a.B
     * yields "a.B: callback not supported"; an unknown handle makes get throw
     * CallbackCloneException first.
     */
    @JvmStatic
    fun invalidHandleError(handles: HandleMap, handle: Long) = createException(handles, handle)

    @JvmStatic
    fun unexpectedCallback(handles: HandleMap, handle: Long) = createException(handles, handle)

    @JvmStatic
    fun unexpectedHandleException(handles: HandleMap, handle: Long) = createException(handles, handle)

    @JvmStatic
    fun unsupportedCall(handles: HandleMap, handle: Long) = createException(handles, handle)
}

/** Listener maps read through `handles`. */
open class ListenerHandles {
    /**
     * Each subclass object gets its own HandleMap, so the same number can name different objects
     * in two listener maps.
     */
    @JvmField val handles = HandleMap()
}

/**
 * There is one map per listener kind, and a handle must be looked up in the map it was inserted
 * into.
 */
object QrLoginProgressListenerHandleMap : ListenerHandles()
object RecoveryStateListenerHandleMap : ListenerHandles()
object RoomAccountDataListenerHandleMap : ListenerHandles()
object RoomDirectorySearchEntriesListenerHandleMap : ListenerHandles()
object RoomInfoListenerHandleMap : ListenerHandles()

object ClientDelegateHandles : c0()
object ClientSessionDelegateHandles : c0()
object DehydratedDeviceEventListenerHandles : c0()
object DuplicateKeyUploadErrorListenerHandles : c0()
object EnableRecoveryProgressListenerHandles : c0()
object GeneratedQrLoginProgressListenerHandles : c0()
object GrantGeneratedQrLoginProgressListenerHandles : c0()
object RoomListEntriesListenerHandles : c0()
object RoomListLoadingStateListenerHandles : c0()
object RoomListServiceStateListenerHandles : c0()
object RoomListServiceSyncIndicatorListenerHandles : c0()
object RoomStateEventsListenerHandles : c0()
object SearchServicePaginationStateListenerHandles : c0()
object SendQueueListenerHandles : c0()
object SendQueueRoomErrorListenerHandleMap : c0()
object SendQueueRoomUpdateListenerHandleMap : c0()
object SessionVerificationControllerDelegateHandleMap : c0()
object SpaceFiltersListenerHandleMap : c0()
object SpaceRoomListPaginationStateListenerHandleMap : c0()
object SpaceRoomListSpaceListenerHandleMap : c0()
object SpaceServiceJoinedSpacesListenerHandleMap : c0()
object StickyEventsListenerHandleMap : c0()
object SyncListenerV2HandleMap : c0()
object SyncNotificationListenerHandleMap : c0()
object SyncServiceStateObserverHandleMap : c0()
object ThreadListEntriesListenerHandleMap : c0()
object ThreadListPaginationStateListenerHandleMap : c0()
object TimelineListenerHandleMap : c0()
object ToDeviceMessageListenerHandleMap : c0()
