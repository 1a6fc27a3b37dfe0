package unnamed

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import kotlinx.coroutines.job
import org.robolectric.shadows.ShadowLooper
import stubs.homeserver.Homeserver

/** The app's screen as the tests drive it: its views and texts, typing, clicks, and the login screen. */
abstract class AppScreen {
    abstract val activity: Activity
    abstract val server: Homeserver

    fun views(v: View = activity.window.decorView): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    fun texts() = views().filter { it is TextView && it !is EditText }.map { (it as TextView).text.toString() }

    /** Runs the main looper until [done] holds (the app works on other threads meanwhile). */
    fun waitUntil(what: String = "it", done: () -> Boolean) {
        val end = System.currentTimeMillis() + 40_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "no $what in ${texts()}" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    fun waitFor(text: String) = waitUntil("\"$text\"") { texts().any { it.contains(text) } }

    /** Types into the field with the hint [label], or the one after the text [label]. */
    fun type(label: String, text: String) {
        val all = views()
        val at = all.indexOfFirst { it is TextView && it !is EditText && it.text.toString() == label || (it as? EditText)?.hint == label }
        (all.drop(at).first { it is EditText } as EditText).setText(text)
        ShadowLooper.idleMainLooper()
    }

    fun click(view: View?) {
        var v = view
        while (v != null && !v.hasOnClickListeners() && !v.isClickable) v = v.parent as? View
        v!!.performClick()
        ShadowLooper.idleMainLooper()
    }

    /** Clicks the control showing [text] (the last one, when [last]). */
    fun click(text: String, last: Boolean = false) {
        waitFor(text)
        val showing = views().filter { it is TextView && it !is EditText && it.text.toString() == text }
        click(if (last) showing.last() else showing.first())
    }

    /** Fills in the login screen for [user] and presses [button]. */
    fun logIn(user: String, password: String = "pw", button: String = "Log in") {
        waitFor("Log in to Kilogram")
        type("Server", server.url)
        waitFor("Register")
        type("User name", user)
        type("Password", password)
        click(button)
    }
}

/** Runs the main looper until the container's start has read the saved session (the store reads on another thread). */
fun AppContextHolder.awaitStart() {
    while (state.value === Initializing) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(20)
    }
}

/** Ends the container as the end of the app's process would: its scope, and the session store's with it, is cancelled. */
fun AppContextHolder.end() {
    val job = scope.coroutineContext.job
    job.cancel()
    while (!job.isCompleted) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(20)
    }
}
