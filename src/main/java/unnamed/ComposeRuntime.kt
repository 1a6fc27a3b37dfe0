package unnamed

// The runtime calls that MatrixRoomMappers makes as top-level functions.

fun compositeKeyHash(composer: Composer): Int = composer.compoundKeyHash.hashCode()

fun applyUpdate(setter: NodeSetter, composer: Composer, value: Any?) = composer.setNodeValue(setter, value)

/** The second half of a key-hash update whose caller already found the hash new or changed. */
fun updateCompositeKeyHash(hash: Int, composer: Composer, value: Int, setter: NodeSetter) {
    composer.updateRememberedValue(hash)
    composer.applyToNode { setter.set(it, value) }
}

/** Runs content with the values provided for their locals; content gets bits 3 to 5 of changed. */
fun provideLocals(values: Array<LocalValue>, content: Any, composer: Composer, changed: Int) =
    composer.provide(values, content, (changed shr 3) and 0xe)

fun provideLocal(value: LocalValue, content: Any, composer: Composer, changed: Int) =
    provideLocals(arrayOf(value), content, composer, changed)

fun rememberContentLambda(key: Int, block: Any?, composer: Composer): ny0 = ComposableBlock.remember(key, block, composer)
