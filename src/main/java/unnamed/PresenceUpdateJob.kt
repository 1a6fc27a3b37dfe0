/*
 * Waits DelayDefaults.initial, has the worker process the target, then stores it on the owner as
 * primary for variant 0, otherwise as backup.
 */
package unnamed

import kotlinx.coroutines.delay

class PresenceUpdateJob(
    private val worker: TargetWorker,
    private val target: Target,
    private val owner: PresenceOwner,
    private val variant: Int,
) {
    suspend fun run() {
        delay(DelayDefaults.initial)
        worker.process(target)
        if (variant == 0) {
            owner.primaryTarget = target
        } else {
            owner.backupTarget = target
        }
    }
}
