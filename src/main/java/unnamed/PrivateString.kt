package unnamed

/** A string the library holds, reached by its handle. */
open class PrivateString(@JvmField val handle: Long)

class EventIdValue(handle: Long) : PrivateString(handle)

/** The call settings of a component's library binding. */
enum class UniffiConfig { DEFAULT, PRIMARY }

class RustCallContext(@JvmField val config: UniffiConfig)
