package unnamed

/**
 * A composition local: composer.consume(key) reads the value provided for it above the current
 * group (provideLocals), or its default.
 */
open class LocalKey(defaultValue: () -> Any?) {
    internal val default: Any? by lazy(defaultValue)

    fun provides(value: Any?) = LocalValue(this, value)
}

/** The local type ContentLambda and the locals' holders name. */
class CompositionLocalKey(defaultValue: () -> Any?) : LocalKey(defaultValue)

/** A value provided for a local. */
class LocalValue(@JvmField val key: LocalKey, @JvmField val value: Any?)

/** The locals in force at a point of the composition (composer.currentLocalMap()). */
class LocalMap private constructor(private val values: Map<LocalKey, Any?>) {
    operator fun get(key: LocalKey): Any? = if (values.containsKey(key)) values[key] else key.default

    internal operator fun plus(provided: Array<out LocalValue>) =
        LocalMap(values + provided.map { it.key to it.value })

    override fun equals(other: Any?) = other is LocalMap && other.values == values

    override fun hashCode() = values.hashCode()

    companion object {
        @JvmField val EMPTY = LocalMap(emptyMap())
    }
}
