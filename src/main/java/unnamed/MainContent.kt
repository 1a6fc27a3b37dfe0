package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import ms.ct.kilogram.KilogramApplication

/** MainActivity's root composable (kind 0): the screen for the app's state. */
class MainContent(private val activity: Activity, private val kind: Int) : (Any?, Any?) -> Unit {
    override fun invoke(composer: Any?, changed: Any?) {
        val c = composer as Composer
        val holder = (activity.application as KilogramApplication).container
        val state = Effects.collectAsState(holder.state, c).value
        Widgets.column(c, Paddings.padAll(SizeModifiers.FILL_MAX_SIZE, 16f), Arrangement(8f, 0), null, ComposableBlock(KEY, { cc: Any?, _: Any? ->
            val inner = cc as Composer
            when (state) {
                is LoggedIn -> {
                    inner.startReplaceGroup(KEY + 1)
                    MainScreen.show(holder, state.session, inner)
                    inner.endGroup(false)
                }
                is LoggedOut, is SsoPending, is SsoFailed -> {
                    inner.startReplaceGroup(KEY + 2)
                    LoginScreen.show(holder, activity, state is SsoPending, inner)
                    inner.endGroup(false)
                }
                else -> {
                    inner.startReplaceGroup(KEY + 3)
                    Widgets.progress(inner, null)
                    label(inner, if (state is SsoCompleting) "Signing in to ${state.server}…" else "Starting…")
                    inner.endGroup(false)
                }
            }
        }, false))
    }

    companion object {
        private const val KEY = 0x4b470000

        fun label(c: Composer, text: String) = Widgets.text(c, text, null, ColorValue.UNSPECIFIED, 0L, null, null, 1, 0, null)

        fun button(c: Composer, text: String, enabled: Boolean = true, onClick: () -> Unit) {
            c.startReplaceGroup(text.hashCode())
            Widgets.button(c, onClick, null, enabled, (c.consume(ColorSchemeLocals.LOCAL_COLOR_SCHEME) as ColorScheme).primary, null,
                ComposableBlock(KEY + 4, { cc: Any?, _: Any? -> label(cc as Composer, text) }, false))
            c.endGroup(false)
        }

        fun field(c: Composer, label: String, value: MutableValue) {
            c.startReplaceGroup(label.hashCode())
            Widgets.textField(c, value.value as String, { text: Any? -> value.value = text }, SizeModifiers.FILL_MAX_WIDTH, true, true,
                ComposableBlock(KEY + 5, { cc: Any?, _: Any? -> label(cc as Composer, label) }, false), null)
            c.endGroup(false)
        }

        /** Composes [block] in a group of its own, so that what shows only now and then keeps its own nodes. */
        inline fun group(c: Composer, key: Int, block: () -> Unit) {
            c.startReplaceGroup(key)
            block()
            c.endGroup(false)
        }

        @Suppress("UNCHECKED_CAST")
        fun <T> remember(c: Composer, init: () -> T): T = SaveableUtil.rememberSaved(emptyArray(), init, c) as T
    }
}

/** The login screen's state and actions: the server and its login options, the form, and the last error. */
class LoginModel(private val holder: AppContextHolder, private val activity: Activity) {
    /** The failed SSO sign-in whose error shows (while its server is the one checked). */
    private var ssoFailure: SsoFailed? = null
    val server = MutableValue((holder.state.value as? SsoPending)?.server ?: AppContextHolder.DEFAULT_SERVER)
    val user = MutableValue("")
    val password = MutableValue("")
    val flows = MutableValue(null)
    val registration = MutableValue(null)
    val error = MutableValue(null)
    val busy = MutableValue(false)

    private fun run(block: suspend () -> Unit) {
        busy.value = true
        error.value = null
        holder.scope.launch {
            try {
                withContext(Dispatchers.IO) { block() }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                error.value = errorText(e)
            } finally {
                busy.value = false
            }
        }
    }

    /** The server's login options and whether it lets new users register; a server that does not answer shows its error. */
    suspend fun checkServer(url: String) {
        delay(CHECK_DELAY_MS)
        try {
            flows.value = withContext(Dispatchers.IO) { holder.auth.loginFlows(url) }
            registration.value = withContext(Dispatchers.IO) { holder.auth.registrationType(url) }
            if (url != ssoFailure?.server) error.value = null
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            flows.value = null
            registration.value = null
            error.value = errorText(e)
        }
    }

    fun logIn() = run {
        holder.loggedIn(loginWithSessionTask(holder.auth, server.value as String, user.value as String, password.value as String))
    }

    fun register() = run {
        holder.auth.register(server.value as String, user.value as String, password.value as String)
        holder.loggedIn(loginWithSessionTask(holder.auth, server.value as String, user.value as String, password.value as String))
    }

    /** The SSO sign-in failed on its return from the browser: its server and its error show, as a failed login's do. */
    fun showSsoFailure(failure: SsoFailed) {
        ssoFailure = failure
        server.value = failure.server
        error.value = if (failure.error is LoginForbiddenError) SSO_REFUSED else errorText(failure.error)
    }

    /** Starts the SSO sign-in (with an identity provider, or the server's own page) in the browser. */
    fun signInWithSso(providerId: String) = run {
        val homeserver = server.value as String
        val url = authenticateTask(holder.auth, homeserver, providerId)
        holder.state.value = SsoPending(HomeserverUrls.normalize(homeserver))
        withContext(Dispatchers.Main) { activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
    }

    /** Google sign-in (Credential Manager, then the homeserver's Google login and a JWT login); a refusal shows as the error. */
    fun signInWithGoogle() = run {
        val homeserver = server.value as String
        when (val result = JobKey.KIND_ZERO.signInWithGoogle(activity, GoogleSignInConfig(GOOGLE_CLIENT_ID, null))) {
            is LoginSuccess -> {
                val login = holder.auth.signInWithNativeGoogle(HomeserverUrls.normalize(homeserver), result.idToken)
                holder.loggedIn(holder.auth.mutex.withLock { holder.auth.runLogin(homeserver) { it.customLoginWithJwt(login.token, null, null) } })
            }
            is LoginFailure -> error.value = result.message
            else -> Unit
        }
    }

    private fun errorText(e: Exception) =
        when (e) {
            is LoginForbiddenError, is ForbiddenRequestError -> "Wrong user name or password"
            is DeactivatedError -> "This account has been deactivated"
            is HttpClientException, is NetworkError -> "The server can't be reached"
            is RateLimitedError, is RateLimitedRequestError -> "Too many attempts: try again later"
            else -> e.message ?: e.javaClass.simpleName
        }

    private companion object {
        const val CHECK_DELAY_MS = 400L
        const val GOOGLE_CLIENT_ID = "ms.ct.kilogram"
        const val SSO_REFUSED = "The sign-in from the browser was refused (its link was used or has expired): sign in again"
    }
}

/** The login screen: server, user name and password, the server's SSO and provider buttons, registration where it is open. */
object LoginScreen {
    private const val KEY = 0x4b471000

    fun show(holder: AppContextHolder, activity: Activity, ssoPending: Boolean, c: Composer) {
        val model = MainContent.remember(c) { LoginModel(holder, activity) }
        val server = model.server.value as String
        val check: suspend (kotlinx.coroutines.CoroutineScope) -> Unit = { model.checkServer(server) }
        Effects.launchedEffect(server, null, check, c)
        MainContent.group(c, KEY + 6) {
            (holder.state.value as? SsoFailed)?.let { failure ->
                val show: suspend (kotlinx.coroutines.CoroutineScope) -> Unit = { model.showSsoFailure(failure) }
                Effects.launchedEffect(failure, null, show, c)
            }
        }
        val busy = model.busy.value as Boolean
        MainContent.label(c, "Log in to Kilogram")
        MainContent.field(c, "Server", model.server)
        MainContent.field(c, "User name", model.user)
        MainContent.field(c, "Password", model.password)
        val flows = model.flows.value as LoginFlows?
        MainContent.group(c, KEY + 1) { if (flows == null || flows.password) MainContent.button(c, "Log in", !busy) { model.logIn() } }
        MainContent.group(c, KEY + 2) { if (model.registration.value == LoginType.Open) MainContent.button(c, "Register", !busy) { model.register() } }
        if (flows != null && flows.sso) {
            c.startReplaceGroup(KEY)
            if (flows.providers.isEmpty()) MainContent.button(c, "Log in with SSO", !busy) { model.signInWithSso("") }
            for (provider in flows.providers) MainContent.button(c, "Log in with ${provider.name}", !busy) { model.signInWithSso(provider.id) }
            c.endGroup(false)
        }
        MainContent.button(c, "Sign in with Google", !busy) { model.signInWithGoogle() }
        MainContent.group(c, KEY + 3) { if (ssoPending) MainContent.label(c, "Waiting for the browser sign-in…") }
        MainContent.group(c, KEY + 4) { if (busy) Widgets.progress(c, null) }
        MainContent.group(c, KEY + 5) { (model.error.value as String?)?.let { MainContent.label(c, it) } }
    }
}

/** One part of the main screen, shown with the signed-in session. */
fun interface MainSection {
    fun show(holder: AppContextHolder, session: MatrixSession, c: Composer)
}

/**
 * The signed-in screen: the user, then its sections top to bottom. The chat and people parts add
 * their sections to [sections]; the account's comes last.
 */
object MainScreen {
    val sections: List<MainSection> = listOf(
        CallHistorySection,
        RoomListSection,
        PeopleSection,
        AccountSection,
    )

    fun show(holder: AppContextHolder, session: MatrixSession, c: Composer) {
        val profile = Effects.collectAsState(session.ownProfile, c).value as MatrixUser
        MainContent.label(c, profile.displayName ?: profile.userId)
        sections.forEachIndexed { index, section ->
            c.startReplaceGroup(index)
            section.show(holder, session, c)
            c.endGroup(false)
        }
    }
}

/** The chats (chat's ChatScreen): the room list, and the chat an OPEN_CHAT request or a tap opens. */
object RoomListSection : MainSection {
    override fun show(holder: AppContextHolder, session: MatrixSession, c: Composer) =
        ChatScreen.show(holder.app, holder.scope, holder.openRoomRequests, session, c)
}

/** Log out, and delete the account after asking for the password. */
object AccountSection : MainSection {
    private const val KEY = 0x4b472000

    override fun show(holder: AppContextHolder, session: MatrixSession, c: Composer) {
        val model = MainContent.remember(c) { AccountModel(holder, session) }
        MainContent.button(c, "Log out") { holder.logOut(session) }
        MainContent.group(c, if (model.asking.value as Boolean) KEY + 1 else KEY + 2) {
            if (model.asking.value as Boolean) {
                MainContent.field(c, "Password to delete the account", model.password)
                MainContent.button(c, "Delete account for good", !(model.busy.value as Boolean)) { model.delete() }
            } else {
                MainContent.button(c, "Delete account") { model.asking.value = true }
            }
        }
        MainContent.group(c, KEY + 3) { (model.error.value as String?)?.let { MainContent.label(c, it) } }
    }
}

/**
 * The account deletion (LoginApi): asks the server for its auth flows, answers with the password,
 * and once the server has deactivated the account, releases the session here.
 */
class AccountModel(private val holder: AppContextHolder, private val session: MatrixSession) : ReleaseHandler {
    val asking = MutableValue(false)
    val password = MutableValue("")
    val busy = MutableValue(false)
    val error = MutableValue(null)

    override val event = SessionState()

    override fun setLoading(loading: Boolean) {
        busy.value = loading
    }

    /** Waits for the sync that follows to find the login gone (the account is deactivated): the session then ends here. */
    override suspend fun awaitSync() {
        session.authLost.first { it }
    }

    fun delete() {
        error.value = null
        holder.scope.launch {
            try {
                withContext(Dispatchers.IO) {
                    val api = LoginApi(session.httpClient, session.homeserver, session.userId, this@AccountModel)
                    when (val step = api.fetchLoginFlows()) {
                        is PasswordLogin -> api.loginWithPassword(step, password.value as String)
                        is SessionLogin -> if (step.supportsPassword) api.loginWithPassword(PasswordLogin(step.session), password.value as String) else throw GenericRequestError("the server asks for an SSO sign-in", null)
                        else -> Unit
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                error.value = if (e is ForbiddenRequestError) "Wrong password" else e.message ?: e.javaClass.simpleName
            }
        }
    }
}
