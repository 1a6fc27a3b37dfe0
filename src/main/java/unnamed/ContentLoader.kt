/*
 * Calls the player's f with a timeout from its configuration when the event type allows, and on
 * v35 passes scope, activeState and block onward.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

public class ContentLoader(
    val scope: CoroutineScope,
    val block: g97
) {
    public suspend operator fun invoke(videoPlayer: ru6) {
        val activeState = eo.n(false)
        val configuration = videoPlayer.d()
        val timeout = configuration.b()
        val initialCreationState = u35.Initial
        val event = sw6.b(videoPlayer, 1)
        // only types 1 and 3 are handled, anything else ends here
        if (event.i != 1 && event.i != 3) {
            return
        }
        try {
            try {
                videoPlayer.f(timeout, nb(initialCreationState, null, 1))
            } catch (e: v35) {
                gc1.S(scope, null, p(activeState, block, null, 10), 1)
                val result = sw6.j(videoPlayer, initialCreationState)
                result?.a()
            }
        } finally {
            // Runs after either path or any other exception, but not after the early return, which
            // comes before the try.
            activeState.i(false)
        }
    }
}
