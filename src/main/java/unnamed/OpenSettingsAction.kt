package unnamed

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.annotation.StringRes
import ms.ct.kilogram.R

/**
 * Shows [messageRes]. Unless [inPanel] is set, the notice offers an action that opens
 * this app's page in the system settings.
 */
suspend fun NoticePresenter.openSystemAppSettings(inPanel: Boolean, @StringRes messageRes: Int) {
    // In a panel only the message is shown, with no action, and nothing is launched.
    if (inPanel) {
        noticeHost.show(resources.getString(messageRes))
        return
    }
    val result = noticeHost.show(
        resources.getString(messageRes),
        resources.getString(R.string.local_call_open_system_settings)
    )
    if (result == NoticeResult.ActionPerformed) {
        // NEW_TASK allows starting from a non-Activity context. The package URI selects this app's
        // details page.
        context.startActivity(
            Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.packageName, null)
            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
