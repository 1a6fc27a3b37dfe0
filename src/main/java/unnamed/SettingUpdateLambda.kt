/*
 * Runs a suspend update function on Preferences, either marking the returned value frozen or
 * applying the function to a fresh unfrozen copy of the input map.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicBoolean

suspend fun updateSetting(
    input: Preferences,
    function: suspend (Preferences) -> Preferences,
): Preferences = function(input).also { (it.frozen.delegate as AtomicBoolean).set(true) }

/**
 * Returns the copy rather than the function's result, so the function must change the copy in
 * place to have an effect.
 */
suspend fun copyAndUpdateSetting(
    input: Preferences,
    function: suspend (Preferences) -> Preferences,
): Preferences = Preferences(LinkedHashMap(input.asMap()), false).also { function(it) }

suspend inline fun <T> updateWithScope(
    scope: CoroutineScope,
    function: suspend CoroutineScope.() -> T,
) {
    function(scope)
}
