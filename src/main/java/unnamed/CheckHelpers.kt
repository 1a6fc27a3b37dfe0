// Guava's argument checks and checked sum, and kotlin.sequences' builder iterator, under the
// names MatrixRoomMappers calls.
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

fun checkArgument(condition: Boolean) = Checks.checkArgument(condition)

/** Throws IllegalArgumentException with template, its %s replaced by value, when condition is false. */
fun checkArgumentWithValue(value: Long, template: String, condition: Boolean) =
    require(condition) { template.replace("%s", value.toString()) }

fun checkedAdd(first: Int, second: Int): Int = Math.addExact(first, second)

/** The iterator of a sequence builder: the builder coroutine, resumed at nextStep, runs a step at a time. */
class GeneratorIterator : Continuation<Unit> {
    var nextStep: Continuation<Unit>? = null

    override val context: CoroutineContext get() = EmptyCoroutineContext

    override fun resumeWith(result: Result<Unit>) {
        result.getOrThrow()
    }
}
