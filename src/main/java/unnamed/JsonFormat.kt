package unnamed

import kotlinx.serialization.json.Json

/** Hands on kotlinx.serialization's default Json under the name the Kotlin callers use. */
object JsonFormat {
    @JvmField
    val Default: Json = Json.Default
}
