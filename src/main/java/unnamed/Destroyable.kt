package unnamed

/** An object holding library resources, released by destroy(). */
interface Destroyable {
    fun destroy()
}

/** ResourceReleaser's name for a Destroyable. */
interface qm1 : Destroyable

/** An unsigned long handed to AppHelper.disposeAll, boxed (kotlin.ULong's box, which Java can't build). */
class ff7(value: Long?)

/** Runs an object's release action once, now or when the object becomes unreachable. */
fun interface NativeCleanable {
    fun clean()
}

/** A websocket connection of the LiveKit library. */
interface WsConnectionInterface

/** The status check of calls that declare no error. */
object UniffiNullRustCallStatusErrorHandler : org.gallarel.rustcomponents.sdk.NullCallStatusErrorHandler()
