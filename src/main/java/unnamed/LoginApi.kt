/*
 * Drives user-interactive authentication for a POST to the v3/account/deactivate path, with erase
 * set to true. fetchLoginFlows sends the request without auth and turns the returned challenge
 * into an SSO or password step. loginWithPassword and loginWithSession resend it with the session
 * and, for password, the credentials. Each request sets the shared ReleaseHandler's loading flag,
 * and a Success result is followed by awaitSync.
 */
package unnamed

import java.net.URLEncoder
import kotlin.text.Charsets
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

internal class LoginApi(
    private val api: ClientFactory,
    private val homeserver: String,
    val userId: String,
    private val session: ReleaseHandler,
) {
    /**
     * The auth object is added only when authData is given: SessionAuth sends just the session,
     * while PasswordAuth sends a password-type login with a user identifier. Loading is set to
     * true first and cleared on failure or on a non-Success result.
     */
    suspend fun postLogin(authData: AuthStep?): LoginResult {
        session.setLoading(true)
        val result = try {
            val requestBody = buildJsonObject {
                put("erase", true)
                if (authData != null) {
                    put(
                        "auth",
                        when (authData) {
                            is SessionAuth -> buildJsonObject {
                                put("session", authData.session)
                            }

                            is PasswordAuth -> buildJsonObject {
                                put("type", "m.login.password")
                                putJsonObject("identifier") {
                                    put("type", "m.id.user")
                                    put("user", authData.identifier)
                                }
                                put("password", authData.password)
                                put("session", authData.session)
                            }
                        },
                    )
                }
            }.toString()
            val response = api.buildRequest(
                "POST",
                deactivateSegments,
                null,
                requestBody,
            )
            parseSessionResponse(response.status, response.body)
        } catch (cause: RequestCancelledError) {
            throw cause
        } catch (cause: Throwable) {
            session.setLoading(false)
            throw cause
        }
        // A successful response leaves the loading state to the sync that follows.
        if (result !is LoginResult.Success) {
            session.setLoading(false)
        }
        return result
    }

    suspend fun awaitSync(): LoginFlowResult {
        session.awaitSync()
        return FlowCompleted
    }

    suspend fun fetchLoginFlows(): LoginFlowResult {
        val flows = postLogin(null)
        val challenge = when (flows) {
            // A Success on the request without auth means no further step is needed, so it goes
            // straight to the sync wait.
            LoginResult.Success -> return awaitSync()
            is LoginError -> flows.body
        }
        val baseUrl = homeserver
        val entries = challenge.flows
        val sessionId = challenge.session
        // Only single-stage flows count. [[m.login.password]] sets the flag, but
        // [[m.login.recaptcha, m.login.password]] does not.
        val supportsPassword =
            entries
                .filter { it.size == 1 }
                .map { it.first() }
                .toSet()
                .contains("m.login.password")
        val flow =
            when {
                // SSO is chosen over password when both are offered, and the password flag is
                // carried along in SsoFlow. A trailing slash is trimmed from the homeserver, and
                // the plus signs that URLEncoder produces for spaces become %20 in the query.
                entries.filter { it.size == 1 }.map { it.first() }.toSet().contains("m.login.sso") ->
                    SsoFlow(
                        url =
                            "${baseUrl.trimEnd('/')}/_matrix/client/v3/auth/m.login.sso/fallback/web?session=${
                                URLEncoder.encode(sessionId, Charsets.UTF_8.name()).replace("+", "%20")
                            }",
                        session = sessionId,
                        supportsPassword = supportsPassword,
                    )

                supportsPassword ->
                    PasswordFlow(sessionId)

                else -> null
            }
        return when (flow) {
            is SsoFlow -> SessionLogin(flow.url, flow.session, flow.supportsPassword)
            is PasswordFlow -> PasswordLogin(flow.session)
            // A challenge with neither single-stage SSO nor password is reported with the raw flow
            // list.
            null -> throw InvalidResponseError("flows: $entries", null)
        }
    }

    suspend fun loginWithPassword(
        login: PasswordLogin,
        password: String,
    ) {
        val result =
            postLogin(
                PasswordAuth(
                    session = login.session,
                    identifier = userId,
                    password = password,
                ),
            )
        if (result == LoginResult.Success) {
            awaitSync()
            return
        }

        // Every non-Success result is a LoginError here. M_FORBIDDEN and M_UNAUTHORIZED map to
        // ForbiddenRequestError, M_LIMIT_EXCEEDED maps to RateLimitedRequestError, and any other
        // code maps to GenericRequestError.
        when ((result as LoginError).body.errcode) {
            "M_FORBIDDEN", "M_UNAUTHORIZED" ->
                throw ForbiddenRequestError()

            "M_LIMIT_EXCEEDED" ->
                throw RateLimitedRequestError()

            else ->
                throw GenericRequestError()
        }
    }

    suspend fun loginWithSession(login: SessionLogin) {
        val result = try {
            postLogin(SessionAuth(login.session))
        } catch (e: RequestError) {
            // An UnauthorizedRequestError during the session step becomes SessionAuthError; other
            // request errors propagate unchanged.
            throw if (e is UnauthorizedRequestError) SessionAuthError() else e
        }
        when (result) {
            LoginResult.Success -> awaitSync()
            is LoginError -> throw GenericRequestError()
        }
    }

    /**
     * Expects session.event to be a SessionState. It clears active and initialized together under
     * that state's lock, then marks completed outside the lock.
     */
    fun resetSession() {
        val state = session.event as SessionState
        synchronized(state.lock) {
            state.active = false
            state.initialized = false
        }
        (session.event as SessionState).completed.value = true
    }

    companion object {
        val deactivateSegments = listOf("v3", "account", "deactivate")
    }
}
