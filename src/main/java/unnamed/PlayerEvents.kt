// A fragment of media3's player (ExoPlayerImpl's listener set and looper) and of media3-ui-compose's
// event collection: what MatrixRoomMappers' collectPlayerEvents uses. No player in the tree makes one.
package unnamed

import android.os.Looper
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

/** A player's listeners, told of its events on its looper's thread. */
open class PlayerCore(val looper: Looper) {
    val listeners = CopyOnWriteArraySet<PlayerEventsListener>()

    fun removeListener(listener: PlayerEventsListener) {
        listeners.remove(listener)
    }
}

/** Handles a player's events: (player, events). */
interface PlayerEventsHandler : (Any?, Any?) -> Unit

/** Hands a player's events to callback until cancelled; a failing callback fails the collection. */
class PlayerEventsListener(
    private val callback: (Any?, Any?) -> Unit,
    private val continuation: CancellableContinuation<Nothing>,
) {
    @Volatile private var cancelled = false

    fun onEvents(player: Any?, events: Any?) {
        if (cancelled) return
        try {
            callback(player, events)
        } catch (e: Throwable) {
            cancel()
            continuation.resumeWithException(e)
        }
    }

    fun cancel() {
        cancelled = true
    }
}
