package unnamed

import java.net.URLDecoder

/** A group link's room: its id (the path segment after /g/) on the host that gave it. */
data class RoomLink(val groupId: String, val authority: String)

object RoomLinks {
    /** A group id: unreserved URL characters only, so a link carries it as it is. */
    @JvmField
    val ID_PATTERN = TextPattern("[A-Za-z0-9._~-]{1,255}")
}

/** User links: matrix.to/#/@user:server and kilogram.example/u/<localpart>. */
object UserLinks {
    @JvmField
    val LOCALPART_PATTERN = TextPattern("[A-Za-z0-9._=+/-]{1,255}")

    /** The percent-decoded text ('+' stays '+'), or null when [text] is null or its escapes are broken. */
    @JvmStatic
    fun decode(text: String?): String? =
        text?.let { runCatching { URLDecoder.decode(it.replace("+", "%2B"), Charsets.UTF_8) }.getOrNull() }

    /** A user id's localpart and server, or null when [userId] is not one. */
    @JvmStatic
    fun parse(userId: String): Pair<String, String>? {
        if (!userId.startsWith("@")) return null
        val localpart = userId.substring(1).substringBefore(':', "")
        val server = userId.substringAfter(':', "")
        return if (LOCALPART_PATTERN.matches(localpart) && server.isNotEmpty() && server.none { it.isWhitespace() || it == '/' }) localpart to server else null
    }
}
