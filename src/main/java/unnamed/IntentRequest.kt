package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri

/** A settings page the app asks the user to open for it (ActionTask kind 8), by its intent action. */
class IntentRequest(val action: String)

object IntentUtils {
    /** The request's page for this app's package, started from any context. */
    @JvmStatic
    fun createIntent(context: Context, request: IntentRequest): Intent =
        Intent(request.action, Uri.fromParts("package", context.packageName, null)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}
