package org.gallarel.rustcomponents.sdk

typealias MediaSource = unnamed.MediaSource

typealias e6 = unnamed.MediaSource

/** A downloaded media file; closing the handle leaves the file. */
class MediaFileHandle(handle: Long) : FfiObject(handle, 7) {
    fun path(): String = engine<java.io.File>().path
}
