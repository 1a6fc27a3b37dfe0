package unnamed

import java.io.IOException
import ms.ct.kilogram.R

/** Picks the string resource that tells the user of a failure. */
object ListOps {
    fun errorMessageRes(th: Throwable): Int = if (th is IOException) R.string.error_network else R.string.error_unknown
}
