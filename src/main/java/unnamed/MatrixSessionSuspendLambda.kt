package unnamed

import android.util.Log
import kotlinx.coroutines.delay
import java.util.concurrent.CancellationException

internal suspend fun MatrixSession.wipeAfterAccountDeletion() {
    Log.i("MatrixSession", "account deleted on the server: wiping this phone")
    // Clearing stopping keeps startSyncIfIdle from starting sync again during the wipe.
    stopping = false
    // A failing stop must not block destroy and the settings wipe.
    runCatching { syncService.stop() }
    destroy()
    // Cancellation is rethrown so the coroutine still ends; any other failure is only logged.
    try {
        settings.clear()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.e("MatrixSession", "wipe after account deletion failed: ${e.javaClass.simpleName}")
    }
}

internal suspend fun MatrixSession.logoutFromServer() {
    stopping = false
    runCatching { syncService.stop() }
    pushHandler.clearNotificationClient()
    // A failed server logout is only logged; the local wipe below still runs.
    runCatching { client.logout() }.onFailure { Log.i("MatrixSession", "server logout failed: ${it.javaClass.simpleName}") }
    destroy()
    actionRunnable.run()
}

private suspend fun MatrixSession.fetchRoomOnce(roomId: String) = fetchRoom(roomId)

// Starts sync again after a short wait if it is still wanted but the initial sync has not finished.
private suspend fun MatrixSession.startSyncIfIdle() {
    delay(MatrixSession.SHORT_TIMEOUT)
    // Skipped if stopping was cleared during the delay, as the wipe and logout paths do.
    if (stopping && !initialSyncDoneMutable.value) {
        runCatching { syncService.start() }
    }
}

internal suspend fun MatrixSession.startSyncSafely() {
    runCatching { syncService.start() }
        .onFailure { Log.w("MatrixSession", "sync start failed", it) }
}

internal suspend fun MatrixSession.stopSyncSafely() {
    runCatching { syncService.stop() }
        .onFailure { Log.w("MatrixSession", "sync stop failed", it) }
}
