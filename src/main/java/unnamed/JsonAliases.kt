package unnamed

import kotlinx.serialization.json.Json

/** kotlinx.serialization's Json under the name the Kotlin callers use. */
typealias JsonFormat = Json
