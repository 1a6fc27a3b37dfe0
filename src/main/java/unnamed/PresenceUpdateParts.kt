package unnamed

// What PresenceUpdateJob reads: the worker that handles a target, and the owner that records it.

/** What a PresenceUpdateJob hands its worker and records (without it, the file's Target would be Kotlin's annotation class). */
interface Target

/** Handles the target PresenceUpdateJob hands it. */
fun interface TargetWorker {
    suspend fun process(target: Target)
}

/** Where a handled target is recorded: variant 0 as the primary one, any other as the backup. */
interface PresenceOwner {
    var primaryTarget: Target?
    var backupTarget: Target?
}

object DelayDefaults {
    /** The wait before a target is handled: one second, the tick of PresenceManager's loops. */
    const val initial = 1_000L
}
