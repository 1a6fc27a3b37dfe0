package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// The view models and states ActionDispatcher's cases act on (the login screen's also ActionTask's).

/** A value a choice dialog offers. */
interface ChoiceValue

/** Where a choice's values come from; current is the one in effect. */
fun interface ChoiceSource {
    fun current(): ChoiceValue?
}

/** How a choice dialog ended: a value made, dismissed, or the default taken. */
sealed interface ChoiceResult

class ChoiceMade(@JvmField val value: ChoiceValue?) : ChoiceResult

object ChoiceDismissed : ChoiceResult

object ChoiceDefault : ChoiceResult

/** What a holder does with a choice's end: apply the value made, dismiss the dialog, or apply the source's current value. */
class ApplyChoice(@JvmField val value: ChoiceValue?)

object DismissChoice

object DefaultChoice

/**
 * The login screen's view model as its callbacks reach it: its state (an EditorState), settings and events; it
 * applies the value chosen in its state's choice, a sign-in status, and the mode the screen asks in.
 */
abstract class ViewModelHolder(
    @JvmField val state: xo6<Any?>, @JvmField val settings: LoginSettings, @JvmField val events: SuspendHandler,
) : ViewModel() {
    abstract fun applyChoice(value: ChoiceValue?)

    abstract fun onStatus(status: AuthStatus)

    abstract fun setAuthMode(mode: AuthMode)
}

/** The login screen's settings: the homeserver's URL, none until one is set. */
class LoginSettings(@JvmField val serverUrl: String?)

/** The login screen's state as ActionTask reads it: its identity provider. Its one form is EditorState. */
abstract class AuthState(@JvmField val provider: ProviderConfig?) {
    companion object {
        /** EditorState.copy, for callers that hold the state as an AuthState. */
        @JvmStatic fun copy(
            state: AuthState, source: ChoiceSource?, text1: String?, flag2: Boolean, flag3: Boolean, config: ProviderConfig?, value5: Any?,
            value6: Any?, text7: String?, text8: String?, text9: String?, busy: Boolean, error: Any?, flag12: Boolean,
            flag13: Boolean, mask: Int,
        ): AuthState = EditorState.copy(
            state as EditorState, source, text1, flag2, flag3, config, value5, value6, text7, text8, text9, busy, error, flag12, flag13, mask,
        )
    }
}

/** The chat's holder of a choice (its state is a ChatHolderState), which applies the value chosen. */
abstract class ChatHolder(@JvmField val state: xo6<Any?>) : ViewModel() {
    abstract fun applyChoice(value: ChoiceValue?)
}

/**
 * ViewModelHolder's form: its choice's source, four texts the form's fields edit (1, 7, 8, 9), its identity provider
 * (4), whether a sign-in is under way (10: set as a native login starts, cleared as the choice is dismissed), and
 * the error (11) and flag (12) that editing some texts clears. Only the copy masks of ActionDispatcher and
 * ActionTask show the fields; the others keep their place.
 */
data class EditorState(
    @JvmField val source: ChoiceSource?,
    @JvmField val text1: String?,
    @JvmField val flag2: Boolean,
    @JvmField val flag3: Boolean,
    @JvmField val config: ProviderConfig?,
    @JvmField val value5: Any?,
    @JvmField val value6: Any?,
    @JvmField val text7: String?,
    @JvmField val text8: String?,
    @JvmField val text9: String?,
    @JvmField val busy: Boolean,
    @JvmField val error: Any?,
    @JvmField val flag12: Boolean,
    @JvmField val flag13: Boolean,
) : AuthState(config) {
    companion object {
        /** copy for Java callers: each set mask bit (0 to 13) keeps that field. */
        @JvmStatic fun copy(
            state: EditorState, source: ChoiceSource?, text1: String?, flag2: Boolean, flag3: Boolean, config: ProviderConfig?, value5: Any?,
            value6: Any?, text7: String?, text8: String?, text9: String?, busy: Boolean, error: Any?, flag12: Boolean,
            flag13: Boolean, mask: Int,
        ) = EditorState(
            if (mask and 1 != 0) state.source else source,
            if (mask and 2 != 0) state.text1 else text1,
            if (mask and 4 != 0) state.flag2 else flag2,
            if (mask and 8 != 0) state.flag3 else flag3,
            if (mask and 16 != 0) state.config else config,
            if (mask and 32 != 0) state.value5 else value5,
            if (mask and 64 != 0) state.value6 else value6,
            if (mask and 128 != 0) state.text7 else text7,
            if (mask and 256 != 0) state.text8 else text8,
            if (mask and 512 != 0) state.text9 else text9,
            if (mask and 1024 != 0) state.busy else busy,
            if (mask and 2048 != 0) state.error else error,
            if (mask and 4096 != 0) state.flag12 else flag12,
            if (mask and 8192 != 0) state.flag13 else flag13,
        )
    }
}

/** ChatHolder's state: its text (3) and its choice's source (5), which dismissing clears; the others keep their place. */
data class ChatHolderState(
    @JvmField val flag0: Boolean,
    @JvmField val value1: Any?,
    @JvmField val value2: Any?,
    @JvmField val text: String?,
    @JvmField val flag4: Boolean,
    @JvmField val source: ChoiceSource?,
    @JvmField val flag6: Boolean,
) {
    companion object {
        /** copy for Java callers: each set mask bit (0 to 6) keeps that field. */
        @JvmStatic fun copy(
            state: ChatHolderState, flag0: Boolean, value1: Any?, value2: Any?, text: String?, flag4: Boolean, source: ChoiceSource?,
            flag6: Boolean, mask: Int,
        ) = ChatHolderState(
            if (mask and 1 != 0) state.flag0 else flag0,
            if (mask and 2 != 0) state.value1 else value1,
            if (mask and 4 != 0) state.value2 else value2,
            if (mask and 8 != 0) state.text else text,
            if (mask and 16 != 0) state.flag4 else flag4,
            if (mask and 32 != 0) state.source else source,
            if (mask and 64 != 0) state.flag6 else flag6,
        )
    }
}

/** How an entry takes its value (EntryState.mode). */
interface EntryMode

/** An entry typed as text. */
interface TextEntryMode : EntryMode

/** A view model that takes text entered in its state's mode (its state is an EntryState). */
abstract class EntryViewModel(@JvmField val state: xo6<EntryState>) : ViewModel() {
    fun launch(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch(block = block)

    abstract suspend fun enter(mode: TextEntryMode, text: String)
}

/** Enters the text in the view model's text mode. */
class EntryJob(
    private val viewModel: EntryViewModel, private val mode: TextEntryMode, private val text: String, completion: Any?, kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.enter(mode, text)
}

/** Searches for a query and publishes the results; the dispatcher starts a search per query (PushActionJob kind 13). */
abstract class QuerySearcher(@JvmField val scope: CoroutineScope) {
    @JvmField val query = xo6("")
    @JvmField val results = xo6<List<Any?>>(emptyList())
    @JvmField val loading = xo6(false)
    @JvmField var searchJob: Job? = null
    var error: Throwable? = null

    protected abstract suspend fun find(query: String): List<Any?>

    /** A failed search publishes no results and its error. */
    suspend fun search(query: String) {
        loading.value = true
        results.value = try {
            find(query)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            error = e
            emptyList()
        }
        loading.value = false
    }
}

/** A text field's view model. */
class TextInputViewModel(@JvmField val text: xo6<String>)

/** A view model that stores a flag, one store at a time (inProgress while a StoreJob runs). */
abstract class StoreScope : ViewModel() {
    @JvmField val inProgress = xo6(false)

    abstract suspend fun store(flag: Boolean)
}

/** Stores the flag, then lets the next store start. */
class StoreJob(private val scope: StoreScope, private val flag: Boolean, completion: Any?, kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(s: CoroutineScope) {
        try {
            scope.store(flag)
        } finally {
            scope.inProgress.value = false
        }
    }
}
