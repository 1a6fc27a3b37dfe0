package unnamed

import java.io.IOException
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/** The login options a server offers: password, SSO (with its identity providers) and JWT. */
class LoginFlows(val password: Boolean, val sso: Boolean, val providers: List<IdentityProvider>, val jwt: Boolean)

class IdentityProvider(val id: String, val name: String, val brand: String?)

class HttpClientException(cause: IOException) : RequestError(cause.message, cause)

class UnsupportedException(message: String?, cause: Throwable?) : RequestError(message, cause)

class LoginFlowException(message: String?, cause: Throwable?) : RequestError(message, cause)

/**
 * The register request (kind 3) on the wrapper's HTTP engine, with the user-interactive [auth]
 * stage when given. The wrapper names its two values deviceName and deviceIdPref; the server's
 * register takes them as the new account's user name and password.
 */
open class TaggedRequest(
    private val wrapper: MultiRoleWrapper,
    private val url: String,
    private val deviceName: String,
    private val deviceIdPref: String,
    private val auth: JsonObject?,
    private val kind: Int,
) : ActionCallback {
    override fun invoke(p1: Any?): Any? {
        val fields = linkedMapOf<String, kotlinx.serialization.json.JsonElement>("username" to JsonPrimitive(deviceName), "password" to JsonPrimitive(deviceIdPref))
        if (auth != null) fields["auth"] = auth
        return runBlocking { (wrapper.delegate as MatrixHttpClient).execute(NetworkRequest(ClientFactory.TIMEOUT_MS, "POST", url, JsonObject(fields).toString(), emptyMap())) }
    }
}

/** The register request with its auth stage. */
class AuthRegisterCall(wrapper: MultiRoleWrapper, url: String, deviceName: String, deviceIdPref: String, auth: JsonObject?, completion: Any?) :
    TaggedRequest(wrapper, url, deviceName, deviceIdPref, auth, 3)

/** An unauthenticated probe of [serverUrl]: kind 0 its login flows (GET login), kind 1 its registration flows (POST register). */
class ServerProbeCall(private val wrapper: MultiRoleWrapper, private val serverUrl: String, completion: Any?, private val kind: Int) : ActionCallback {
    override fun invoke(p1: Any?): Any? {
        val request =
            if (kind == 0) NetworkRequest(ClientFactory.TIMEOUT_MS, "GET", MultiRoleWrapper.buildMatrixUrl(serverUrl, "login"), null, emptyMap())
            else NetworkRequest(ClientFactory.TIMEOUT_MS, "POST", MultiRoleWrapper.buildMatrixUrl(serverUrl, "register"), "{}", emptyMap())
        return runBlocking { (wrapper.delegate as MatrixHttpClient).execute(request) }
    }
}
