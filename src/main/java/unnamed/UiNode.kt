package unnamed

import android.view.View
import android.view.ViewGroup

/**
 * A node of the UI tree that composition builds: the composer creates it through a NodeConstructor
 * and places it among its parent's children by these calls (indices count nodes, not views). The UI
 * layer's nodes implement it; by default a node's children's views are the children of its view.
 */
interface UiNode {
    /** The Android view that shows this node. */
    val view: View

    fun insert(index: Int, child: UiNode) {
        (view as ViewGroup).addView(child.view, index)
    }

    fun remove(index: Int, count: Int) {
        (view as ViewGroup).removeViews(index, count)
    }

    /** Moves count children from index from to index to, counted after taking them out. */
    fun move(from: Int, to: Int, count: Int) {
        val group = view as ViewGroup
        val moved = List(count) { group.getChildAt(from).also { group.removeViewAt(from) } }
        moved.forEachIndexed { i, child -> group.addView(child, to + i) }
    }
}

/** Makes the node of a node group (createNode). */
fun interface NodeConstructor {
    fun create(): UiNode
}

/** Sets one value on a node (the Updater calls). */
fun interface NodeSetter {
    fun set(node: UiNode, value: Any?)
}

/** Runs on the current node on every pass (the Updater's apply calls). */
fun interface NodeUpdate {
    fun update(node: UiNode)
}
