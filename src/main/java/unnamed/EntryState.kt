package unnamed

/** An entry's state: its label and where its value comes from (the members RustFutureResultHandler reads). */
class EntryState(@JvmField val label: Any?, @JvmField val source: java.util.function.Supplier<Any?>)
