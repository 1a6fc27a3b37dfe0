// Stand-in for the device's camera, which isn't here: a video note recorded with it is a short placeholder clip, the
// same small file each time (an MPEG-4 file of one second with no tracks), written when the recording stops.
package unnamed

import java.io.File
import java.nio.ByteBuffer

/** Records a video note into a file: the camera stand-in writes its placeholder clip. */
class VideoNoteCamera {
    private var file: File? = null

    /** Starts recording into [file]. */
    fun start(file: File) {
        this.file = file
    }

    /** Ends the recording: its file, or null when none was started. */
    fun stop(): File? {
        val recorded = file ?: return null
        file = null
        recorded.parentFile?.mkdirs()
        recorded.writeBytes(CLIP)
        return recorded
    }

    /** Drops the recording: nothing is written. */
    fun cancel() {
        file = null
    }

    private companion object {
        /** An ftyp box and a movie box holding only a movie header: one second (timescale 1000), no tracks. */
        val CLIP: ByteArray = ByteBuffer.allocate(140).apply {
            putInt(24).put("ftypisom".toByteArray()).putInt(0x200).put("isommp42".toByteArray())
            putInt(116).put("moov".toByteArray()).putInt(108).put("mvhd".toByteArray()).putInt(0)
            putInt(0).putInt(0).putInt(1000).putInt(1000).putInt(0x10000).putShort(0x100).put(ByteArray(10))
            for (value in intArrayOf(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000)) putInt(value)
            put(ByteArray(24)).putInt(1)
        }.array()
    }
}
