package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/** What an auth stage of the account deactivation carries. */
sealed class AuthStep

class SessionAuth(val session: String) : AuthStep()

class PasswordAuth(val session: String, val identifier: String, val password: String) : AuthStep()

/** A user-interactive auth answer: done, or the flows still to complete. */
sealed class LoginResult {
    object Success : LoginResult()
}

class LoginError(val body: UiaResponse) : LoginResult()

/** A 2xx answer is Success, a 401 with auth flows a LoginError; any other answer is thrown as its request error. */
fun parseSessionResponse(status: Int, body: String): LoginResult {
    if (status in 200..299) return LoginResult.Success
    val uia = if (status == 401) RequestError.parseUiaResponse(body) else null
    if (uia != null && uia.flows.isNotEmpty()) return LoginError(uia)
    throw RequestError.fromBody(status, body)
}

/** The next step of an account deactivation: finished, or a login by password or by SSO. */
sealed class LoginFlowResult

object FlowCompleted : LoginFlowResult()

class SessionLogin(val url: String, val session: String, val supportsPassword: Boolean) : LoginFlowResult()

class PasswordLogin(val session: String) : LoginFlowResult()

/** A single-stage auth flow the server offers. */
sealed class AuthFlow

class SsoFlow(val url: String, val session: String, val supportsPassword: Boolean) : AuthFlow()

class PasswordFlow(val session: String) : AuthFlow()

/** The session side of an account deactivation: its loading flag, its state and the sync that ends it. */
interface ReleaseHandler {
    val event: Any

    fun setLoading(loading: Boolean)

    suspend fun awaitSync()
}

/** Whether the session runs, has started, and has come to its end. */
class SessionState {
    val lock = Any()
    var active = false
    var initialized = false
    val completed = MutableStateFlow(false)

    // A camera recorder's session under the same name (DispatchTask, kind 22): its encoder session,
    // where it runs, the encoder profiles and settings, and the video configuration chosen.
    @JvmField var encoderSession: VideoSession? = null
    @JvmField var context: android.content.Context? = null
    @JvmField var executor: java.util.concurrent.Executor? = null
    @JvmField var scope: Any? = null
    @JvmField var encoderProfiles: Any? = null
    @JvmField var encoderSettings: Any? = null
    @JvmField var dataSpaceEnabled = false
    @JvmField var videoConfig: EncodingParams? = null

    companion object {
        /** The encoder profile holder among a camera's profiles. */
        @JvmStatic fun profileOf(profiles: Any?): Any? = profiles
    }
}
