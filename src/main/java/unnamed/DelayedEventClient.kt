/*
 * Wraps a session's requests for the homeserver calls a call path needs: an SFU lookup against a
 * separate service, plus scheduling, updating and probing MSC4140 delayed events. fetchSfuConfig
 * posts an OpenID token with the room name and device id, maps the HTTP status to a success or
 * typed failure, then decides between retrying and throwing by failure kind. updateDelayedEvent
 * and scheduleDelayedCallMember go through send, which turns any non-cancellation failure into a
 * network MatrixApiException. checkDelayedEventsSupport calls the session directly and reports
 * false on failure instead.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Client for the homeserver calls the call path makes: the SFU lookup and the
 * MSC4140 delayed-event requests.
 */
class LiveDelayedEventClient(val session: MatrixIdentity) {

    /**
     * Looks up the SFU for [roomName]. A 401 is retried once with a fresh OpenID token;
     * server errors are retried up to [maxRetries] times with exponential backoff.
     */
    suspend fun fetchSfuConfig(serviceUrl: String, roomName: String, maxRetries: Int): SfuConfig {
        val url = normalizeServiceUrl(serviceUrl) + "/sfu/get"
        var attempt = 0
        var tokenRefreshed = false
        while (true) {
            // A new token is requested on every pass of the loop, so the continue after a 401
            // resends with a freshly issued token.
            val token = session.requestOpenIdToken()
            val deviceId = session.deviceId
            val requestBody = buildJsonObject {
                put("room", JsonPrimitive(roomName))
                put("openid_token", buildJsonObject {
                    put("access_token", token.accessToken)
                    put("token_type", token.tokenType)
                    put("matrix_server_name", token.matrixServerName)
                    put("expires_in", token.expiresIn)
                })
                put("device_id", JsonPrimitive(deviceId))
            }.toString()
            val (status, responseBody) = withContext(Dispatchers.IO) { postJson(url, requestBody) }
            // A 200 counts only when both url and jwt are non-empty strings; otherwise it becomes
            // a request error with no errcode. Unlisted statuses carry the body's errcode when
            // present.
            val outcome = when (status) {
                200 -> {
                    val json = parseJsonObject(responseBody)
                    val sfuUrl = stringOrNull(json?.get("url"))?.takeIf { it.isNotEmpty() }
                    val jwt = stringOrNull(json?.get("jwt"))?.takeIf { it.isNotEmpty() }
                    if (sfuUrl != null && jwt != null) {
                        SfuLookupSuccess(SfuConfig(sfuUrl, jwt))
                    } else {
                        SfuLookupFailure(SfuRequestError(status, null))
                    }
                }
                401 -> SfuLookupFailure(SfuUnauthorized)
                403 -> SfuLookupFailure(SfuForbidden)
                500, 502, 503 -> SfuLookupFailure(SfuServerError(status))
                else -> SfuLookupFailure(
                    SfuRequestError(status, stringOrNull(parseJsonObject(responseBody)?.get("errcode")))
                )
            }
            when (outcome) {
                is SfuLookupSuccess -> return outcome.config
                is SfuLookupFailure -> {
                    val error = outcome.error
                    // A 401 gets one retry through continue, using no attempt and no delay; a
                    // second 401 throws.
                    if (error == SfuUnauthorized) {
                        if (tokenRefreshed) throw SfuLookupException(error)
                        tokenRefreshed = true
                        continue
                    }
                    // Only 500, 502 and 503 are retried; 403 and request errors throw at once.
                    if (error !is SfuServerError) throw SfuLookupException(error)
                    if (attempt >= maxRetries) throw SfuLookupException(error)
                    // The attempt is counted before the delay, so with maxRetries 3 the waits are
                    // 2000, 4000 and 8000 ms, and a fourth server error throws. With maxRetries 0
                    // the first server error throws.
                    attempt++
                    delay(1000L shl attempt)
                }
            }
        }
    }

    /** Sends [action] for the delayed event [delayId]. */
    suspend fun updateDelayedEvent(action: DelayedEventAction, delayId: String, timeoutMs: Long) {
        var response = send(
            ApiRequest(
                "POST",
                listOf("unstable", "org.gallarel.msc4140", "delayed_events", delayId, action.wireName),
                emptyMap(),
                null
            ),
            timeoutMs.toInt()
        )
        // The second form is sent only for 400 or 404 with errcode M_UNRECOGNIZED, and its
        // response replaces the first, so the checks below apply to whichever request ran last.
        if (response.status == 400 || response.status == 404) {
            // The path form was not recognised: send the action in the request body instead.
            if (stringOrNull(parseJsonObject(response.body)?.get("errcode")) == "M_UNRECOGNIZED") {
                response = send(
                    ApiRequest(
                        "POST",
                        listOf("unstable", "org.gallarel.msc4140", "delayed_events", delayId),
                        emptyMap(),
                        "{\"action\":\"${action.wireName}\"}"
                    ),
                    timeoutMs.toInt()
                )
            }
        }
        val status = response.status
        // A 404 becomes DelayedEventNotFoundException; any other non-2xx status throws with the
        // body's errcode.
        if (status !in 200..299) {
            if (status != 404) {
                throw MatrixApiException(status, stringOrNull(parseJsonObject(response.body)?.get("errcode")))
            }
            throw DelayedEventNotFoundException("delayed event not found")
        }
    }

    /** Schedules an empty call-member state event after [delayMs] and returns its delay id. */
    suspend fun scheduleDelayedCallMember(roomId: String, stateKey: String, delayMs: Long): String {
        // The empty content is held by the server for delayMs before being applied. The request
        // uses a fixed 10000 ms timeout.
        val response = send(
            ApiRequest(
                "PUT",
                listOf("v3", "rooms", roomId, "state", "org.gallarel.msc3401.call.member", stateKey),
                mapOf("org.gallarel.msc4140.delay" to delayMs.toString()),
                "{}"
            ),
            10000
        )
        val status = response.status
        val body = response.body
        // A 2xx response without delay_id falls through and throws MatrixApiException with that
        // 2xx status.
        if (status in 200..299) {
            val delayId = stringOrNull(parseJsonObject(body)?.get("delay_id"))
            if (delayId != null) return delayId
        }
        if (status == 400) {
            // The server's limit is converted with toLong, so a fractional value is truncated.
            val maxDelay = numberOrNull(parseJsonObject(body)?.get("org.gallarel.msc4140.max_delay"))
            if (maxDelay != null) throw MaxDelayExceededException(maxDelay.toLong())
        }
        throw MatrixApiException(status, stringOrNull(parseJsonObject(body)?.get("errcode")))
    }

    /** Performs [request]; any failure other than cancellation becomes a network error. */
    @Throws(MatrixApiException::class)
    suspend fun send(request: ApiRequest, timeoutMs: Int): HttpResponse {
        try {
            return session.request(request.method, request.path, request.query, request.body, timeoutMs)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw MatrixApiException("network")
        }
    }

    /** Returns true when the homeserver advertises MSC4140 among its unstable features. */
    suspend fun checkDelayedEventsSupport(): Boolean {
        // Any exception from the request other than cancellation is treated as no support.
        val response = runCatching {
            session.request("GET", listOf("versions"), emptyMap(), null, ClientFactory.TIMEOUT_MS)
        }.onFailure { if (it is CancellationException) throw it }.getOrNull() ?: return false
        val status = response.status
        if (status !in 200..299) return false
        val unstableFeatures = jsonObjectOrNull(parseJsonObject(response.body)?.get("unstable_features"))
        // Only a JSON boolean true counts. A missing key, a non-boolean value or false all give
        // false.
        return unstableFeatures != null && booleanOrNull(unstableFeatures["org.gallarel.msc4140"]) == true
    }
}
