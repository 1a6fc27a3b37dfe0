package unnamed

/** Sets values on the node of the current node group, under the spellings of ComposeHelpers. */
object Updater {
    @JvmStatic fun set(setter: NodeSetter, composer: Composer, value: Any?) = composer.setNodeValue(setter, value)
    @JvmStatic fun setHash(composer: Composer, hash: Int, setter: NodeSetter) = composer.setNodeValue(setter, hash)
    @JvmStatic fun apply(composer: Composer, block: NodeUpdate) = composer.applyToNode(block)
}

/** The Updater under CallRenderUtils' and ContentLambda's spellings. */
object NodeUpdater {
    @JvmStatic fun update(setter: NodeSetter, composer: Composer, value: Any?) = composer.setNodeValue(setter, value)
    @JvmStatic fun set(setter: NodeSetter, composer: Composer, value: Any?) = composer.setNodeValue(setter, value)
    @JvmStatic fun applyHashUpdate(composer: Composer, block: NodeUpdate) = composer.applyToNode(block)
    @JvmStatic fun apply(composer: Composer, block: NodeUpdate) = composer.applyToNode(block)
}

/** Sets the key hash on the current node, then runs block on it. */
object KeyHashUpdater {
    @JvmStatic
    fun update(hash: Int, composer: Composer, setter: NodeSetter, applier: Composer, block: NodeUpdate) {
        composer.setNodeValue(setter, hash)
        applier.applyToNode(block)
    }
}

/** The Updater under its shrunk name: F sets a value, B runs a block. */
object xz2 {
    @JvmStatic fun F(setter: NodeSetter, composer: Composer, value: Any?) = composer.setNodeValue(setter, value)
    @JvmStatic fun B(composer: Composer, block: NodeUpdate) = composer.applyToNode(block)
}
