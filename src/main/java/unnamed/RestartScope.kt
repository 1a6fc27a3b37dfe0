package unnamed

/**
 * The restart scope of one restart group. endRestartGroup hands it back and the function stores its
 * restarter in it, under the field its file writes: restart and d from Java, updateBlock,
 * updateScope or updater from Kotlin. The restarter is called as (composer, 1) to rerun the
 * function alone when a state the scope read changes or someone invalidates it.
 */
class RestartScope internal constructor(internal val group: Composer.Group, owner: ScopeOwner?) {
    /** Where invalidate goes; null once the scope's group has left the composition. */
    @JvmField var owner: ScopeOwner? = owner
    @JvmField var restart: ((Any?, Any?) -> Any?)? = null
    @JvmField var d: ((Any?, Any?) -> Any?)? = null

    var updateBlock: ((Any?, Any?) -> Any?)?
        get() = restart
        set(value) { restart = value }
    var updateScope: ((Any?, Any?) -> Any?)?
        get() = restart
        set(value) { restart = value }
    var updater: ((Any?, Any?) -> Any?)?
        get() = restart
        set(value) { restart = value }

    internal var reads = HashSet<Any>()
    private var previousReads = HashSet<Any>()
    internal var locals = LocalMap.EMPTY
    /** Set while the scope runs because it was invalidated: its function must not skip. */
    internal var recomposing = false
    internal var forced = false
    internal var skipped = false

    fun invalidate() { owner?.invalidate(this, null) }

    internal fun begin(map: LocalMap, invalidated: Boolean) {
        locals = map
        recomposing = invalidated || forced
        forced = false
        skipped = false
        previousReads = reads
        reads = HashSet()
    }

    /** A skipped function read nothing new, so what it read before still counts. */
    internal fun finish() {
        if (skipped) reads.addAll(previousReads)
        previousReads = HashSet()
        recomposing = false
    }
}

/** The composition a scope belongs to: it reruns the scopes invalidated in it. */
interface ScopeOwner {
    fun invalidate(scope: RestartScope, instance: Any?)
}

typealias RecomposeScope = RestartScope

typealias ScopeUpdateListener = RestartScope
