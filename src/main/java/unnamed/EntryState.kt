package unnamed

/**
 * An entry's state: its label and where its value comes from (the members RustFutureResultHandler reads), and the
 * mode its text is entered in (EntryViewModel's).
 */
class EntryState(@JvmField val label: Any?, @JvmField val source: java.util.function.Supplier<Any?>, @JvmField val mode: EntryMode?)
