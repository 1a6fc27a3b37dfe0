package org.gallarel.rustcomponents.sdk

typealias MediaSource = unnamed.MediaSource

/** A downloaded media file, a temporary one: closing the handle deletes it (the media stays in the client's cache). */
class MediaFileHandle(handle: Long) : FfiObject(handle, 7) {
    fun path(): String = engine<java.io.File>().path
}
