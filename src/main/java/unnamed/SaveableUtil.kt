package unnamed

/**
 * rememberSaveable: the value init makes, kept while this call site stays in the composition and
 * made again when an input changes. There is no saved-state registry in this composition, so the
 * saver has nothing to save to and a recreated activity starts from init.
 */
object SaveableUtil {
    @JvmStatic
    fun rememberSaved(inputs: Array<out Any?>, init: Any, composer: Composer): Any? {
        var invalid = false
        for (input in inputs) invalid = composer.changed(input) or invalid
        var value = composer.rememberedValue()
        if (invalid || value === EmptyMarker.VALUE) {
            @Suppress("UNCHECKED_CAST")
            value = (init as () -> Any?)()
            composer.updateRememberedValue(value)
        }
        return value
    }
}

/** rememberSaveable as CallRenderUtils names it. */
object SaveableHelpers {
    @JvmStatic
    fun rememberSaveable(inputs: Array<out Any?>, saver: Any?, init: Any, composer: Composer, changed: Int) =
        SaveableUtil.rememberSaved(inputs, init, composer)
}
