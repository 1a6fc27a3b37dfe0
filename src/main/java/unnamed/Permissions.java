/*
 * Forwards a permission check to Logger2.checkSelfPermission and returns its int result unchanged.
 */
package unnamed;

import android.content.Context;

/** CallService's name of Logger2.checkSelfPermission. */
public final class Permissions {
    private Permissions() {
    }

    public static int check(Context context, String permission) {
        return Logger2.checkSelfPermission(context, permission);
    }
}
