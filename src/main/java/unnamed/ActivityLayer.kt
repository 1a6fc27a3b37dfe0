package unnamed

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.cancel
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext

/**
 * The activity the screens run in (androidx's ComponentActivity on android.app.Activity): its
 * views are the UI layer's context while it lives, it hands activity results and permission
 * answers to the launchers registered on it, and its lifecycle scope is cancelled in onDestroy.
 */
open class ComponentActivity : Activity() {
    @JvmField val lifecycle = Lifecycle()
    private val launchers = ArrayList<ActivityResultLauncher>()

    /** A launcher that starts contract's request and gives its result to callback (a function of it). */
    fun registerForActivityResult(callback: Any?, contract: ResultContract): ActivityResultLauncher =
        ActivityResultLauncher(this, launchers.size + 1, contract, callback).also { launchers.add(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        UiContext.set(this)
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        UiContext.set(this)
    }

    override fun onDestroy() {
        lifecycle.destroy()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        launchers.getOrNull(requestCode - 1)?.deliver(resultCode, null, null, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        launchers.getOrNull(requestCode - 1)?.deliver(0, permissions, grantResults)
    }
}

/** The base of MainActivity. */
open class BaseActivity : ComponentActivity()

/**
 * What a launcher asks for, by kind: 3 several permissions (input String[], result a map of each to
 * whether it was granted), 4 one permission (input String, result Boolean), 5 several picked
 * files (input a MIME type, result their Uris); any other kind starts the Intent it is given
 * (result the result code).
 */
open class ResultContract(@JvmField val kind: Int) { companion object }

/** Starts its contract's request from its activity; the answer goes to the callback. */
class ActivityResultLauncher internal constructor(
    private val activity: Activity, private val code: Int, private val contract: ResultContract, private val callback: Any?,
) {
    fun launch(input: Any?) {
        when (contract.kind) {
            3 -> activity.requestPermissions(input as Array<String>, code)
            4 -> activity.requestPermissions(arrayOf(input as String), code)
            5 -> activity.startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType(input as String)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true), code)
            else -> activity.startActivityForResult(input as Intent, code)
        }
    }

    @Suppress("UNCHECKED_CAST")
    internal fun deliver(resultCode: Int, permissions: Array<out String>?, results: IntArray?, data: Intent? = null) {
        val granted = permissions?.indices?.associate { permissions[it] to (results!![it] == PackageManager.PERMISSION_GRANTED) }
        val result: Any? = when (contract.kind) {
            3 -> granted ?: emptyMap<String, Boolean>()
            4 -> granted?.values?.firstOrNull() ?: false
            5 -> data?.clipData?.let { clip -> List(clip.itemCount) { clip.getItemAt(it).uri } } ?: listOfNotNull(data?.data)
            else -> resultCode
        }
        (callback as? (Any?) -> Any?)?.invoke(result)
    }
}

/** An activity's lifecycle as far as its coroutine scope: internalScopeRef holds the scope made for it. */
class Lifecycle {
    @JvmField val internalScopeRef = ReferenceHolder(AtomicReference<Any?>())

    internal fun destroy() {
        ((internalScopeRef.reference as AtomicReference<*>).get() as? LifecycleScope)?.cancel()
    }
}

/** Holds a reference object. */
class ReferenceHolder(@JvmField val reference: Any)

/** The coroutine scope of a lifecycle, cancelled when its activity is destroyed. */
class LifecycleScope(@JvmField val lifecycle: Lifecycle, override val coroutineContext: CoroutineContext) : CoroutineScope

/** The main-looper dispatcher (kotlinx.coroutines' Dispatchers.Main). */
object MainDispatcherLoader {
    @JvmField val dispatcher: MainCoroutineDispatcher = Dispatchers.Main
}

/**
 * A system bar's style (androidx's SystemBarStyle): the scrims in light and dark mode, the mode
 * (0 auto, 1 light, 2 dark) and, for auto, whether resources are in dark mode.
 */
open class SystemBarStyle(
    @JvmField val lightScrim: Int, @JvmField val darkScrim: Int, @JvmField val nightMode: Int, @JvmField val detectDarkMode: Any?,
) {
    @Suppress("UNCHECKED_CAST")
    fun isDark(resources: Resources): Boolean = when (nightMode) {
        1 -> false
        2 -> true
        else -> (detectDarkMode as? (Any?) -> Any?)?.invoke(resources) as? Boolean ?: DarkModeDetector.isNight(resources)
    }

    fun scrim(resources: Resources) = if (isDark(resources)) darkScrim else lightScrim
}

/** SystemBarStyle as MainActivity names it. */
class BarStyle(lightScrim: Int, darkScrim: Int, nightMode: Int, detectDarkMode: Any?) :
    SystemBarStyle(lightScrim, darkScrim, nightMode, detectDarkMode)

/** Tells from resources whether the night (dark) mode is on. */
class DarkModeDetector(@JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(resources: Any?): Any? = isNight(resources as Resources)

    companion object {
        fun isNight(resources: Resources) =
            resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }
}

/** Lays the activity out under the system bars, with bar colours of the given styles. */
object EdgeToEdge {
    @JvmStatic
    fun enable(activity: Activity, statusBarStyle: SystemBarStyle, navigationBarStyle: SystemBarStyle) {
        val window = activity.window
        val res = activity.resources
        window.setDecorFitsSystemWindows(false)
        window.statusBarColor = statusBarStyle.scrim(res)
        window.navigationBarColor = navigationBarStyle.scrim(res)
        val light = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility = if (statusBarStyle.isDark(res)) 0 else light
    }
}

/** EdgeToEdge as MainActivity names it, with androidx's default scrims of the navigation bar. */
object EdgeToEdgeSetup {
    @JvmField val LIGHT_SCRIM = Color.argb(0xe6, 0xFF, 0xFF, 0xFF)
    @JvmField val DARK_SCRIM = Color.argb(0x80, 0x1b, 0x1b, 0x1b)

    @JvmStatic
    fun apply(activity: Activity, statusBarStyle: SystemBarStyle, navigationBarStyle: SystemBarStyle) =
        EdgeToEdge.enable(activity, statusBarStyle, navigationBarStyle)
}
