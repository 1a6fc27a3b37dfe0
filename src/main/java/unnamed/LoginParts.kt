package unnamed

/** The login screen's view of a sign-in status (ActionTask kinds 2 and 3): only a valid one is acted on. */
fun interface AuthStatus {
    fun isValid(): Boolean
}

/** An identity provider the login screen offers: its status, whether it signs in natively, and whether it is open (no password). */
class ProviderConfig(@JvmField val nativeLogin: Boolean, val status: AuthStatus?, val isOpen: Boolean)

/** How a provider's login runs: in the browser, or natively in the app. */
enum class LoginMethod { Browser, Native }

/** What the login screen asks for: nothing more, or a password. */
enum class AuthMode { None, Password }

/** Where the login view model sends its one-off events. */
fun interface SuspendHandler {
    fun emit(event: Any?)
}

/** The event that starts a native login at [serverUrl], with the PKCE code verifier it proves itself with. */
class CoroutineScope2(val serverUrl: String, val verifier: String)

/** Holds the callback a login step runs when it is done (ActionTask kind 4 sets it). */
class ConfigHolder {
    @JvmField var callback: Function0? = null
}
