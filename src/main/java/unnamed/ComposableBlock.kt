package unnamed

/**
 * A composable lambda: block is the body (a function taking its parameters, then the composer and
 * the changed flags) and the holder runs it in a restart group of its own key, so the body reruns
 * alone when a state it read changes. A tracked holder also reruns the scopes that called it when
 * remember gives it a new body. The tree names it ComposableBlock, ComposableLambda,
 * ComposedContent and ny0: one class chain, and remember makes the last, which is all of them.
 */
open class ComposableBlock(@JvmField val key: Int, block: Any?, @JvmField val tracked: Boolean) :
    (Any?, Any?) -> Unit, (Any?, Any?, Any?) -> Unit, (Any?, Any?, Any?, Any?) -> Unit {
    @JvmField var block: Any? = block
    /** The scope that invoked this holder last, and any others that did. */
    @JvmField var scope: RestartScope? = null
    @JvmField var scopes: MutableList<Any?>? = null

    override fun invoke(composer: Any?, changed: Any?) {
        val c = begin(composer)
        val dirty = (changed as Int) or (if (c.changed(this)) 4 else 2)
        @Suppress("UNCHECKED_CAST")
        (block as (Any?, Any?) -> Any?).invoke(c, dirty)
        c.endRestartGroup()?.restart = { nc, _ -> invoke(nc, changed or 1) }
    }

    override fun invoke(p1: Any?, composer: Any?, changed: Any?) {
        val c = begin(composer)
        val dirty = (changed as Int) or (if (c.changed(this)) 32 else 16)
        @Suppress("UNCHECKED_CAST")
        (block as (Any?, Any?, Any?) -> Any?).invoke(p1, c, dirty)
        c.endRestartGroup()?.restart = { nc, _ -> invoke(p1, nc, changed or 1) }
    }

    override fun invoke(p1: Any?, p2: Any?, composer: Any?, changed: Any?) {
        val c = begin(composer)
        val dirty = (changed as Int) or (if (c.changed(this)) 256 else 128)
        @Suppress("UNCHECKED_CAST")
        (block as (Any?, Any?, Any?, Any?) -> Any?).invoke(p1, p2, c, dirty)
        c.endRestartGroup()?.restart = { nc, _ -> invoke(p1, p2, nc, changed or 1) }
    }

    private fun begin(composer: Any?): Composer {
        val c = composer as Composer
        c.startRestartGroup(key)
        val current = c.currentScope
        if (tracked && current != null) {
            if (scope == null || scope === current) {
                scope = current
            } else {
                val list = scopes ?: ArrayList<Any?>().also { scopes = it }
                if (current !in list) list.add(current)
            }
        }
        return c
    }

    /** Takes a new body; the scopes that ran the old one rerun. */
    fun update(block: Any?) {
        if (this.block == block) return
        val hadBlock = this.block != null
        this.block = block
        if (hadBlock && tracked) {
            scope?.invalidate()
            scope = null
            scopes?.forEach { (it as RestartScope).invalidate() }
            scopes?.clear()
        }
    }

    companion object {
        /** Keeps one holder per call site, tracked, with the body of the latest pass. */
        @JvmStatic
        fun remember(key: Int, block: Any?, composer: Composer): ny0 {
            var holder = composer.rememberedValue()
            if (holder === EmptyMarker.VALUE) {
                holder = ny0(key, block, true)
                composer.updateRememberedValue(holder)
            }
            (holder as ny0).update(block)
            return holder
        }
    }
}

open class ComposableLambda(key: Int, block: Any?, tracked: Boolean) : ComposableBlock(key, block, tracked)

open class ComposedContent(key: Int, block: Any?, tracked: Boolean) : ComposableLambda(key, block, tracked)

class ny0(key: Int, block: Any?, tracked: Boolean) : ComposedContent(key, block, tracked)

typealias ComposableFunction = Any

typealias ComposableBody = ComposableBlock

/** ComposableBlock.remember under its shrunk name. */
object ww3 {
    @JvmStatic fun E(key: Int, block: Any?, composer: Composer): ny0 = ComposableBlock.remember(key, block, composer)
}

/** ComposableBlock.remember as ContentLambda names it. */
object ComposableLambdas {
    @JvmStatic fun remember(key: Int, block: Any?, composer: Composer): ny0 = ComposableBlock.remember(key, block, composer)
}

/** ComposableBlock.remember as JobKey names it. */
object LambdaMemo {
    @JvmStatic fun remember(key: Int, block: Any?, composer: Composer): ny0 = ComposableBlock.remember(key, block, composer)
}
