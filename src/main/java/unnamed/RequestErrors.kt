package unnamed

import java.util.concurrent.CancellationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject

/** A failed request to the homeserver, by what the user can do about it. */
open class RequestError(message: String? = null, cause: Throwable? = null) : Exception(message, cause) {
    companion object {
        /** The user-interactive auth state of a 401 answer, or null when [body] is not one. */
        fun parseUiaResponse(body: String): UiaResponse? {
            val root = runCatching { Json.parseToJsonElement(body).jsonObject }.getOrNull() ?: return null
            val flows = (root["flows"] as? JsonArray ?: return null).mapNotNull { flow ->
                ((flow as? JsonObject)?.get("stages") as? JsonArray)?.mapNotNull { (it as? JsonPrimitive)?.contentOrNull }
            }
            return UiaResponse(
                root.string("session") ?: "",
                flows,
                (root["completed"] as? JsonArray)?.mapNotNull { (it as? JsonPrimitive)?.contentOrNull }.orEmpty(),
                root.string("errcode"),
                root.string("error"),
            )
        }

        /** The error of a failed answer with [status] and Matrix [errcode]. */
        fun fromResponse(status: Int, errcode: String?, message: String? = null, cause: Throwable? = null): RequestError =
            when {
                errcode == "M_LIMIT_EXCEEDED" || status == 429 -> RateLimitedRequestError(message, cause)
                errcode == "M_UNKNOWN_TOKEN" || errcode == "M_MISSING_TOKEN" -> UnauthorizedRequestError(message, cause)
                errcode == "M_FORBIDDEN" || errcode == "M_USER_DEACTIVATED" || status == 403 -> ForbiddenRequestError(message, cause)
                else -> GenericRequestError(message ?: "HTTP $status ${errcode ?: ""}".trim(), cause)
            }

        /** The error of a failed answer with [status] and its Matrix [error]. */
        fun fromResponse(status: Int, error: MatrixError?) = fromResponse(status, error?.errcode, error?.error)

        /** The error of a failed answer with [status] and a Matrix error [body]. */
        fun fromBody(status: Int, body: String): RequestError {
            val error = MatrixError.parse(body)
            return fromResponse(status, error.errcode, error.error)
        }

        private fun JsonObject.string(key: String) = (this[key] as? JsonPrimitive)?.contentOrNull
    }
}

class GenericRequestError(message: String? = null, cause: Throwable? = null) : RequestError(message, cause)

class ForbiddenRequestError(message: String? = null, cause: Throwable? = null) : RequestError(message, cause)

class RateLimitedRequestError(message: String? = null, cause: Throwable? = null) : RequestError(message, cause)

class UnauthorizedRequestError(message: String? = null, cause: Throwable? = null) : RequestError(message, cause)

class RequestCancelledError(cause: Throwable? = null) : RequestError("cancelled", cause)

class InvalidResponseError(message: String?, cause: Throwable?) : RequestError(message, cause)

/** The session handed to the auth step was not accepted. */
class SessionAuthError : RequestError("session not accepted")

class UserNotFound(message: String?, cause: Throwable?) : RequestError(message, cause)

/** The request error of a failure in the SDK: ComposeHelpers.mapException's; cancellation is left as it is. */
fun mapSdkError(error: Throwable, login: Boolean): Throwable =
    if (error is Exception && error !is CancellationException) ComposeHelpers.mapException(error, login) else error

/** toRequestError is mapSdkError under the name other callers give it. */
fun toRequestError(error: Throwable, login: Boolean) = mapSdkError(error, login)

/** A Matrix error answer's code and text (both null when the body is not one). */
class MatrixError(val errcode: String?, val error: String?) : Exception(error) {
    companion object {
        fun parse(body: String): MatrixError {
            val root = runCatching { Json.parseToJsonElement(body).jsonObject }.getOrNull()
            return MatrixError((root?.get("errcode") as? JsonPrimitive)?.contentOrNull, (root?.get("error") as? JsonPrimitive)?.contentOrNull)
        }
    }
}

/** The user-interactive auth state the server answers with: its flows, what is done and any error. */
class UiaResponse(val session: String, val flows: List<List<String>>, val completed: List<String>, val errcode: String?, val error: String?)
