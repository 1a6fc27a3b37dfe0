// The library's notification client and what it resolves a pushed event to.
package unnamed


/** What a notification is about: a timeline event, or an invite from [Y]. */
sealed class NotificationEvent : ResourceReleaser(3) {
    class Timeline(event: TimelineEvent) : jn4(event)

    class Invite(sender: String) : in4(sender)
}

open class jn4(@JvmField val Y: TimelineEvent) : NotificationEvent() {
    val event get() = Y
}

open class in4(@JvmField val Y: String) : NotificationEvent()

/** The sender of a notified event: display name [a], avatar URL [b]. */
class NotificationSenderInfo(@JvmField val a: String?, @JvmField val b: String?)

/** The room of a notified event: display name [a], avatar URL [b], whether direct [l]. */
class NotificationRoomInfo(@JvmField val a: String, @JvmField val b: String?, @JvmField val l: Boolean)

/**
 * A resolved notification: the event [X], its raw JSON [Y], sender [Z], room [c0], whether it
 * should sound ([d0]) and whether it mentions the user ([e0]).
 */
class kn4(
    @JvmField val X: NotificationEvent,
    @JvmField val Y: String,
    @JvmField val Z: NotificationSenderInfo,
    @JvmField val c0: NotificationRoomInfo,
    @JvmField val d0: Boolean,
    @JvmField val e0: Boolean?,
) {
    val event get() = X

    val senderInfo get() = Z
}

typealias NotificationItem = kn4

/** What the notification client found for an event: the notification, or why there is none. */
sealed class NotificationStatus : Destroyable {
    override fun destroy() = Unit
}

class xn4(@JvmField val X: kn4) : NotificationStatus()

/** The event was not found. */
object zn4 : NotificationStatus()

/** The push rules filter the event out. */
object yn4 : NotificationStatus()

/** The event was redacted or is from an ignored user. */
object ao4 : NotificationStatus()

