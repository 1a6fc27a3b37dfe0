/*
 * Stand-in for androidx.profileinstaller's ProfileInstallReceiver (served only as an AAR): the
 * broadcast receiver a profile install reports its result code through; there are no profiles to
 * install here.
 */
package androidx.profileinstaller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ProfileInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
