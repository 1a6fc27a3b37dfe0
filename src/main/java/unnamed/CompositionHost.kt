package unnamed

import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.compose.runtime.snapshots.Snapshot

/**
 * Composes a root composable into a ViewGroup, which stands as the root node, and recomposes on
 * the main looper: a write to snapshot state (mutableStateOf) invalidates the restart scopes that
 * read it, and the next main-looper turn reruns them.
 */
class CompositionHost(override val view: ViewGroup) : UiNode, ScopeOwner {
    private val composer: Composer = oi2(this)
    private val handler = Handler(Looper.getMainLooper())
    internal val scopes = HashSet<RestartScope>()
    internal val invalid = LinkedHashSet<RestartScope>()
    private var content: Any? = null
    private var recomposePosted = false
    private var notifyPosted = false
    private val applyObserver = Snapshot.registerApplyObserver { changed, _ ->
        val states = changed.toList()
        handler.post { invalidateReaders(states) }
    }
    private val writeObserver = Snapshot.registerGlobalWriteObserver {
        if (!notifyPosted) {
            notifyPosted = true
            handler.post { notifyPosted = false; Snapshot.sendApplyNotifications() }
        }
    }

    /** Composes content (a composable lambda such as a ComposableBlock) in place of the last one. */
    fun setContent(content: Any) {
        this.content = content
        invalid.clear()
        observe { composer.composeRoot(content) }
    }

    override fun invalidate(scope: RestartScope, instance: Any?) {
        if (scope.owner !== this) return
        invalid.add(scope)
        if (!recomposePosted) {
            recomposePosted = true
            handler.post { recompose() }
        }
    }

    /** Stops recomposing and forgets the content. */
    fun dispose() {
        applyObserver.dispose()
        writeObserver.dispose()
        scopes.forEach { it.owner = null }
        scopes.clear()
        invalid.clear()
        content = null
    }

    internal fun release(scope: RestartScope) {
        scope.owner = null
        scopes.remove(scope)
        invalid.remove(scope)
    }

    private fun invalidateReaders(states: List<Any>) {
        for (scope in scopes.toList()) if (states.any { it in scope.reads }) invalidate(scope, null)
    }

    private fun recompose() {
        recomposePosted = false
        if (content == null) return
        observe {
            while (invalid.isNotEmpty()) {
                val scope = invalid.minBy { depth(it.group) }
                invalid.remove(scope)
                if (scope.owner === this) composer.recompose(scope)
            }
        }
    }

    private fun depth(group: Composer.Group): Int {
        var n = 0
        var g = group.parent
        while (g != null) { n++; g = g.parent }
        return n
    }

    private fun observe(block: () -> Unit) {
        Snapshot.observe({ composer.recordRead(it) }, null, block)
        Snapshot.notifyObjectsInitialized()
        composer.dispatchRememberObservers()
    }
}
