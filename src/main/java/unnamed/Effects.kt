package unnamed

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.RememberObserver
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.asCoroutineDispatcher
import kotlin.coroutines.CoroutineContext

/**
 * The effects: a disposable effect runs when its keys are new or change and is disposed before the
 * next run or when it leaves the composition; a launched effect is a coroutine on the main looper
 * with the same life; a side effect runs after every pass.
 */
object Effects {
    internal val main = Executor { Handler(Looper.getMainLooper()).post(it) }.asCoroutineDispatcher()

    /** effect takes the EffectScope and returns the DisposableEffectResult that undoes it. */
    @JvmStatic
    fun disposableEffect(key1: Any?, key2: Any?, effect: Any, composer: Composer) {
        val invalid = composer.changed(key1) or composer.changed(key2)
        val handle = composer.rememberedValue()
        if (invalid || handle === EmptyMarker.VALUE) composer.updateRememberedValue(DisposableEffectHandle(effect))
    }

    /** block is a suspending function of the effect's CoroutineScope. */
    @JvmStatic
    fun launchedEffect(key1: Any?, key2: Any?, block: Any, composer: Composer) = launched(arrayOf(key1, key2), block, composer)

    @JvmStatic
    fun sideEffect(block: Any, composer: Composer) {
        @Suppress("UNCHECKED_CAST")
        composer.recordSideEffect(block as () -> Any?)
    }

    /** A coroutine scope that lives as long as this call site stays in the composition. */
    @JvmStatic
    fun createCoroutineScope(composer: Composer): CompositionScope {
        var scope = composer.rememberedValue()
        if (scope === EmptyMarker.VALUE) {
            scope = CompositionScope()
            composer.updateRememberedValue(scope)
        }
        return scope as CompositionScope
    }

    /** A state that follows flow while this call site stays in the composition. */
    @JvmStatic
    fun collectAsState(flow: StateFlow<*>, composer: Composer): MutableValue {
        var state = composer.rememberedValue()
        if (state === EmptyMarker.VALUE) {
            state = MutableValue(flow.value)
            composer.updateRememberedValue(state)
        }
        val target = state as MutableValue
        val collect: suspend (CoroutineScope) -> Unit = { flow.collect { target.value = it } }
        launched(arrayOf(flow), collect, composer)
        return target
    }

    internal fun launched(keys: Array<out Any?>, block: Any, composer: Composer) {
        var invalid = false
        for (key in keys) invalid = composer.changed(key) or invalid
        val job = composer.rememberedValue()
        if (invalid || job === EmptyMarker.VALUE) composer.updateRememberedValue(LaunchedJob(block))
    }

    private class LaunchedJob(private val block: Any) : RememberObserver {
        private var scope: CompositionScope? = null

        /** block suspends with the effect's scope (a Function2), or without it (a Function1). */
        @Suppress("UNCHECKED_CAST")
        override fun onRemembered() {
            scope = CompositionScope().also {
                it.launch {
                    if (block is Function2<*, *, *>) (block as suspend (CoroutineScope) -> Any?)(this)
                    else (block as suspend () -> Any?)()
                }
            }
        }

        override fun onForgotten() { scope?.onForgotten(); scope = null }

        override fun onAbandoned() { onForgotten() }
    }
}

/** The scope an effect gets; its result undoes the effect. */
class EffectScope internal constructor() {
    internal companion object {
        val INSTANCE = EffectScope()
    }
}

/** A remembered disposable effect (see Effects.disposableEffect). */
class DisposableEffectHandle(private val effect: Any) : RememberObserver {
    private var result: DisposableEffectResult? = null

    override fun onRemembered() {
        @Suppress("UNCHECKED_CAST")
        result = (effect as (Any?) -> Any?).invoke(EffectScope.INSTANCE) as DisposableEffectResult
    }

    override fun onForgotten() { result?.dispose(); result = null }

    override fun onAbandoned() {}
}

/** The coroutine scope of a call site on the main looper, cancelled when the site leaves. */
class CompositionScope internal constructor() : CoroutineScope, RememberObserver {
    override val coroutineContext: CoroutineContext = Job() + Effects.main

    override fun onRemembered() {}

    override fun onForgotten() { cancel() }

    override fun onAbandoned() { cancel() }
}

/** A launched effect of three keys under its shrunk name; changed is not needed. */
object h03 {
    @JvmStatic
    fun d(key1: Any?, key2: Any?, key3: Any?, block: Any, composer: Composer, changed: Int) =
        Effects.launched(arrayOf(key1, key2, key3), block, composer)
}
