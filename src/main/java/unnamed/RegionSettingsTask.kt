/*
 * Runs one of four session jobs chosen by kind. Kind 0 fetches region settings, and kind 1 runs a
 * scoped RoomSessionBlock only while the session is enabled. Kind 2 collects the event stream and
 * any other value collects the update stream, each into a SessionCollector.
 */
package unnamed

import java.util.concurrent.CancellationException

class RegionSettingsTask(
    val session: RoomSession,
    val kind: Int,
) : suspend (TaskScope) -> Unit {

    override suspend fun invoke(scope: TaskScope) {
        when (kind) {
            0 -> {
                try {
                    val provider = session.regionProvider ?: return
                    provider.fetchSettings()
                } catch (e: Exception) {
                    // Cancellation is rethrown so the task still stops. Other failures are logged
                    // at WARN when that level passes the configured minimum, and are then ignored.
                    if (e is CancellationException) throw e
                    val level = LogLevel.WARN
                    if (level >= LogConfig.minLevel) {
                        LogWriter.log(level, e, "could not fetch region settings")
                    }
                }
            }
            1 -> {
                if (session.enabled) {
                    val engine = session.engine
                    val defaults = SessionDefaults.list
                    CoroutineHelpers.runScoped(RoomSessionBlock(session, engine, null, 9))
                }
            }
            2 -> {
                val stream = session.eventSource.channel.stream as SharedStream
                val collector = SessionCollector(session, 1)
                stream.source.collectInto(collector)
            }
            else -> {
                val stream = session.updateSource.feed.stream as SharedStream
                val collector = SessionCollector(session, 2)
                stream.source.collectInto(collector)
            }
        }
    }
}
