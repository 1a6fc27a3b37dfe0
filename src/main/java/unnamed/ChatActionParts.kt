package unnamed

import kotlinx.coroutines.CoroutineScope

// What the chat screen's actions in ActionTask (kinds 14 to 17 and 26) hand on.

/** A spec whose value a callback is given (ActionTask kind 14). */
class SpecHolder(@JvmField val value: Any?)

/** An error a callback is told of (ActionTask kind 16). */
interface ErrorInfo

/** A media send the chat shows while it runs, by its request id (ActionTask kind 17 cancels and removes it). */
open class MediaEvent(@JvmField val id: Long)

/** Runs a chat action in the chat's view model scope (ActionTask kind 15). */
class ChatJob(viewModel: ChatViewModel, private val action: Function0, completion: Any?, kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        action.run()
    }
}

/** An item a channel's list can show. */
interface ChannelItem

/** Shows a channel's item (ActionTask kind 26). */
fun interface ChannelHolder {
    fun setItem(item: ChannelItem, animate: Boolean)
}
