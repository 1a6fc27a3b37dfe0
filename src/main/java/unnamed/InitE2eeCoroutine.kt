/*
 * Calls b on a handle from the client, logs any failure and returns the outcome as a Result.
 */
package unnamed

import android.util.Log

class InitE2eeCoroutine(private val client: org.gallarel.rustcomponents.sdk.Client) {

    suspend fun run(): Result<Unit> {
        val result = runCatching {
            // use closes the handle even if b throws.
            client.n().use { sdkHandle ->
                sdkHandle.b()
            }
        }
        result.exceptionOrNull()?.let { t ->
            Log.e("MatrixAuth", "E2EE initialization failed: ${t.message}", t)
        }
        return result
    }
}
