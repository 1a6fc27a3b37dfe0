/*
 * Sends a request body through the session handler when it is connected, otherwise returns a
 * failed Result holding a SessionException.
 */
package unnamed

import java.io.Serializable

class ApiRequester(val client: SessionHandler) {

    suspend fun send(body: Serializable): Result<Any?> {
        return if (client.isConnected()) {
            post(body as String)
        } else {
            Result.failure(SessionException(null))
        }
    }

    suspend fun post(text: String): Result<Any?> {
        return client.submit(text, RequestBodies.empty)
    }
}
