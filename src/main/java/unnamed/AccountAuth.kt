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

    // A sign-in's state under the same name (AsyncCallLambda kinds 2 and 3): its fields by place, with
    // the error (5) that a failed sign-in or load sets; only kinds 2 and 3's copy masks show the fields.
    @JvmField var flag0 = false
    @JvmField var value1: Any? = null
    @JvmField var value2: Any? = null
    @JvmField var text3: String? = null
    @JvmField var flag4 = false
    @JvmField var error: Throwable? = null
    @JvmField var flag6 = false

    companion object {
        /** A copy of the sign-in's state: each set mask bit (0 to 6) keeps that field. */
        @JvmStatic fun copy(state: SessionState?, flag0: Boolean, value1: Any?, value2: Any?, text3: String?, flag4: Boolean, error: Throwable?,
                            flag6: Boolean, mask: Int) = SessionState().also {
            it.flag0 = if (mask and 1 != 0) state!!.flag0 else flag0
            it.value1 = if (mask and 2 != 0) state!!.value1 else value1
            it.value2 = if (mask and 4 != 0) state!!.value2 else value2
            it.text3 = if (mask and 8 != 0) state!!.text3 else text3
            it.flag4 = if (mask and 16 != 0) state!!.flag4 else flag4
            it.error = if (mask and 32 != 0) state!!.error else error
            it.flag6 = if (mask and 64 != 0) state!!.flag6 else flag6
        }

        /** The encoder profile holder among a camera's profiles. */
        @JvmStatic fun profileOf(profiles: Any?): Any? = profiles
    }
}
