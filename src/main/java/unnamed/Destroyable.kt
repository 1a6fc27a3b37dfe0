package unnamed

/** An object holding library resources, released by destroy(). */
interface Destroyable {
    fun destroy()
}

/** Runs an object's release action once, now or when the object becomes unreachable. */
fun interface NativeCleanable {
    fun clean()
}

/** A websocket connection of the LiveKit library. */
interface WsConnectionInterface

/** The status check of calls that declare no error. */
object UniffiNullRustCallStatusErrorHandler : org.gallarel.rustcomponents.sdk.NullCallStatusErrorHandler()
