package unnamed

import androidx.compose.runtime.RememberObserver

/**
 * The composer that the tree's lowered composable functions call. It keeps a tree of groups, each
 * with its remembered slots, its child groups and, for node groups, the UiNode it created. A pass
 * walks that tree in the order the functions start and end their groups: groups it meets again are
 * reused, new ones are inserted (and everything under them is "inserting"), and the ones a pass no
 * longer reaches are removed with their nodes. Restart groups carry a RestartScope that reruns its
 * function alone when a state it read changes (see CompositionHost).
 *
 * The tree spells the composer five ways; one object is all of them: Composer, ComposerHandle,
 * UiComposer, Frame and oi2 form one class chain and the object a CompositionHost makes is an oi2.
 * This class holds the work under the real runtime's member names; the subclasses add the other
 * spellings.
 */
open class Composer internal constructor(internal val host: CompositionHost) {
    /** True while the current group is new: remembered values read EMPTY and nodes are created. */
    @JvmField var inserting = false
    /** A hash of the keys from the root to the current group. */
    @JvmField var compoundKeyHash = 0L

    internal class Group(val key: Int, val objectKey: Any?, val parent: Group?) {
        val children = ArrayList<Group>()
        val slots = ArrayList<Any?>()
        var isNode = false
        var node: UiNode? = null
        var scope: RestartScope? = null
        /** compoundKeyHash before this group started. */
        var hash = 0L
    }

    private class Position(val group: Group, val child: Int, val slot: Int)

    internal val root = Group(0, null, null).also { it.isNode = true; it.node = host }
    private var group = root
    private var childIndex = 0
    private var slotIndex = 0
    private val stack = ArrayList<Position>()
    private var insertRoot: Group? = null
    private var appendSlot = false
    private var locals = LocalMap.EMPTY
    private var providersInvalid = false
    private val providers = ArrayList<Pair<LocalMap, Boolean>>()
    private val scopes = ArrayList<RestartScope>()
    private val remembering = ArrayList<RememberObserver>()
    private val forgetting = ArrayList<RememberObserver>()
    private val sideEffects = ArrayList<() -> Any?>()

    /** The restart scope whose function is running: the one state reads are recorded for. */
    internal val currentScope: RestartScope? get() = scopes.lastOrNull()

    private val skipping: Boolean
        get() = !inserting && !providersInvalid && currentScope?.recomposing == false

    /** Composes content (a composable lambda taking composer and changed flags) from the root. */
    internal fun composeRoot(content: Any) {
        reset(root, 0, LocalMap.EMPTY, 0L)
        start(ROOT_KEY, null)
        @Suppress("UNCHECKED_CAST")
        (content as (Any?, Any?) -> Any?).invoke(this, 0)
        end()
        while (root.children.size > childIndex) removeChild(root, root.children.size - 1)
    }

    /** Reruns the function of one invalidated scope in place, through the restarter it set. */
    internal fun recompose(scope: RestartScope) {
        val g = scope.group
        val parent = g.parent ?: return
        val restart = scope.restart ?: scope.d
        if (restart == null) {
            // A scope without a restarter is recomposed through the one around it.
            var outer = parent
            while (outer.scope == null) outer = outer.parent ?: return
            outer.scope!!.invalidate()
            return
        }
        reset(parent, parent.children.indexOf(g), scope.locals, g.hash)
        scope.forced = true
        restart.invoke(this, 1)
    }

    private fun reset(at: Group, child: Int, map: LocalMap, hash: Long) {
        stack.clear(); scopes.clear(); providers.clear()
        group = at; childIndex = child; slotIndex = at.slots.size
        inserting = false; insertRoot = null; providersInvalid = false
        locals = map; compoundKeyHash = hash
        mirror()
    }

    /** Tells remembered objects that a pass kept or dropped them, forgotten ones first. */
    internal fun dispatchRememberObservers() {
        val gone = ArrayList(forgetting).asReversed(); forgetting.clear()
        val kept = ArrayList(remembering); remembering.clear()
        val effects = ArrayList(sideEffects); sideEffects.clear()
        gone.forEach { it.onForgotten() }
        kept.forEach { it.onRemembered() }
        effects.forEach { it() }
    }

    internal fun recordSideEffect(block: () -> Any?) { sideEffects.add(block) }

    /** Copies the public state into the fields another spelling reads (oi2). */
    protected open fun mirror() {}

    private fun start(key: Int, objectKey: Any?): Group {
        val parent = group
        var found: Group? = null
        if (!inserting) {
            val children = parent.children
            for (i in childIndex until children.size) {
                val c = children[i]
                if (c.key == key && c.objectKey == objectKey) {
                    if (i != childIndex) moveChild(parent, i, childIndex)
                    found = c
                    break
                }
            }
        }
        val g = found ?: Group(key, objectKey, parent).also {
            parent.children.add(childIndex, it)
            if (!inserting) { inserting = true; insertRoot = it }
        }
        stack.add(Position(parent, childIndex + 1, slotIndex))
        g.hash = compoundKeyHash
        compoundKeyHash = compoundKeyHash.rotateLeft(3) xor (objectKey?.hashCode() ?: key).toLong()
        group = g; childIndex = 0; slotIndex = 0
        mirror()
        return g
    }

    private fun end() {
        val g = group
        if (!inserting) {
            while (g.children.size > childIndex) removeChild(g, g.children.size - 1)
            while (g.slots.size > slotIndex) forget(g.slots.removeAt(g.slots.size - 1))
        }
        if (g === insertRoot) { inserting = false; insertRoot = null }
        val p = stack.removeAt(stack.size - 1)
        group = p.group; childIndex = p.child; slotIndex = p.slot
        compoundKeyHash = g.hash
        mirror()
    }

    private fun topNodes(g: Group): Int = if (g.isNode) 1 else g.children.sumOf { topNodes(it) }

    private fun nodeParent(g: Group): Group {
        var p = g.parent!!
        while (!p.isNode) p = p.parent!!
        return p
    }

    /** The index, among its node parent's children, that the first node of g has. */
    private fun nodesBefore(g: Group): Int {
        var count = 0
        var c = g
        while (true) {
            val p = c.parent!!
            for (s in p.children) {
                if (s === c) break
                count += topNodes(s)
            }
            if (p.isNode) return count
            c = p
        }
    }

    private fun moveChild(parent: Group, from: Int, to: Int) {
        val g = parent.children[from]
        val count = topNodes(g)
        val nodeFrom = nodesBefore(g)
        parent.children.removeAt(from)
        parent.children.add(to, g)
        if (count > 0) nodeParent(g).node!!.move(nodeFrom, nodesBefore(g), count)
    }

    private fun removeChild(parent: Group, index: Int) {
        val g = parent.children[index]
        val count = topNodes(g)
        if (count > 0) nodeParent(g).node!!.remove(nodesBefore(g), count)
        parent.children.removeAt(index)
        dispose(g)
    }

    private fun dispose(g: Group) {
        g.scope?.let { host.release(it) }
        g.slots.forEach { forget(it) }
        g.children.forEach { dispose(it) }
    }

    private fun forget(value: Any?) {
        if (value is RememberObserver) forgetting.add(value)
    }

    fun startRestartGroup(key: Int): Composer {
        val g = start(key, null)
        val scope = g.scope ?: RestartScope(g, host).also { g.scope = it; host.scopes.add(it) }
        scope.begin(locals, host.invalid.remove(scope))
        scopes.add(scope)
        return this
    }

    fun endRestartGroup(): RestartScope? {
        val scope = scopes.removeAt(scopes.size - 1)
        scope.finish()
        end()
        return scope
    }

    fun startReplaceGroup(key: Int) { start(key, null) }

    fun startMovableGroup(key: Int, dataKey: Any?) { start(key, dataKey) }

    fun startDefaults() { start(DEFAULTS_KEY, null) }

    fun endDefaults() { end() }

    fun defaultsInvalid(): Boolean = !skipping

    /** Ends the current group; isNode is true for the group a startNode opened. */
    fun endGroup(isNode: Boolean) { end() }

    fun endReplaceGroup(isNode: Boolean) { end() }

    /** The tree passes parametersChanged second; the flags' low bit only matters to pausing. */
    fun shouldExecute(flags: Int, parametersChanged: Boolean): Boolean = parametersChanged || !skipping

    /** Keeps the rest of the current group as the last pass left it. */
    fun skipToGroupEnd() {
        val g = group
        if (!inserting) { childIndex = g.children.size; slotIndex = g.slots.size }
        currentScope?.let { if (it.group === g) it.skipped = true }
    }

    fun rememberedValue(): Any? {
        val slots = group.slots
        if (!inserting && slotIndex < slots.size) {
            appendSlot = false
            return slots[slotIndex++]
        }
        appendSlot = true
        return EmptyMarker.VALUE
    }

    fun updateRememberedValue(value: Any?) {
        val slots = group.slots
        if (inserting || appendSlot) {
            slots.add(slotIndex++, value)
            if (value is RememberObserver) remembering.add(value)
        } else {
            val old = slots[slotIndex - 1]
            slots[slotIndex - 1] = value
            if (old !== value) {
                forget(old)
                if (value is RememberObserver) remembering.add(value)
            }
        }
        appendSlot = false
    }

    fun changed(value: Any?): Boolean {
        if (rememberedValue() != value) {
            updateRememberedValue(value)
            return true
        }
        return false
    }

    fun changed(value: Int): Boolean = changed(value as Any?)
    fun changed(value: Long): Boolean = changed(value as Any?)
    fun changed(value: Boolean): Boolean = changed(value as Any?)
    fun changed(value: Float): Boolean = changed(value as Any?)
    fun changed(value: Double): Boolean = changed(value as Any?)
    fun changedInt(value: Int): Boolean = changed(value as Any?)
    fun changedLong(value: Long): Boolean = changed(value as Any?)
    fun changedBoolean(value: Boolean): Boolean = changed(value as Any?)

    fun changedInstance(value: Any?): Boolean {
        if (rememberedValue() !== value) {
            updateRememberedValue(value)
            return true
        }
        return false
    }

    fun consume(key: LocalKey): Any? = locals[key]

    fun currentLocalMap(): LocalMap = locals

    /** Opens a group whose node is created (createNode) or kept (useNode) next. */
    fun startNode() { start(NODE_KEY, null).isNode = true }

    fun startReusableNode() { startNode() }

    fun createNode(factory: NodeConstructor) {
        val g = group
        val node = factory.create()
        g.node = node
        nodeParent(g).node!!.insert(nodesBefore(g), node)
    }

    fun useNode() {}

    /** Sets value on the current node through setter when it is new or differs from the last one. */
    fun setNodeValue(setter: NodeSetter, value: Any?) {
        if (inserting || rememberedValue() != value) {
            updateRememberedValue(value)
            setter.set(group.node!!, value)
        }
    }

    /** Runs block on the current node. */
    fun applyToNode(block: NodeUpdate) { block.update(group.node!!) }

    /** Runs the content with values provided for their locals below it. */
    fun provide(values: Array<out LocalValue>, content: Any, changed: Int) {
        start(PROVIDER_KEY, null)
        val map = locals + values
        val old = rememberedValue()
        val differs = old !== EmptyMarker.VALUE && old != map
        if (old != map) updateRememberedValue(map)
        providers.add(locals to providersInvalid)
        locals = map
        if (differs) providersInvalid = true
        @Suppress("UNCHECKED_CAST")
        (content as (Any?, Any?) -> Any?).invoke(this, changed)
        val (outer, invalid) = providers.removeAt(providers.size - 1)
        locals = outer; providersInvalid = invalid
        end()
    }

    /** Records that the current scope read a state object, so that its change reruns the scope. */
    internal fun recordRead(state: Any) { currentScope?.reads?.add(state) }

    private companion object {
        const val ROOT_KEY = 100
        const val NODE_KEY = 125
        const val DEFAULTS_KEY = -127
        const val PROVIDER_KEY = 201
    }
}
