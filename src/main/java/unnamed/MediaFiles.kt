package unnamed

import android.content.Context
import java.io.File
import org.gallarel.rustcomponents.sdk.MediaFileHandle

/**
 * Copies a downloaded media file, under its message's file name, into the cache's "shared"
 * directory (which the FileProvider serves), for AppHelper to hand to another app.
 */
fun MediaFileHandle.writeToFile(context: Context, request: MediaRequest): File {
    val target = File(File(context.cacheDir, "shared").also { it.mkdirs() }, File(request.fileName()).name)
    File(path()).copyTo(target, overwrite = true)
    return target
}
