package unnamed

import org.gallarel.rustcomponents.sdk.FfiObject
import stubs.sdk.EngineMediaSource

/** A media file the library can fetch: an mxc URL, or an encrypted file's description. */
class MediaSource(handle: Long) : FfiObject(handle, 8), java.io.Closeable {
    fun url(): String = engine<EngineMediaSource>().url

    fun b() = uniffiCloneHandle()
}
