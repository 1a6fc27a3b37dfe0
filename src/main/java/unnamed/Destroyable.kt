package unnamed

/** An object holding library resources, released by destroy(). */
interface Destroyable {
    fun destroy()
}

/** Runs an object's release action once, now or when the object becomes unreachable. */
fun interface NativeCleanable {
    fun clean()
}
