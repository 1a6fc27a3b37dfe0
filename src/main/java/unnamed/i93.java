package unnamed;

import android.content.Context;

/** The key-command mapping of text fields (h). */
public final class i93 {
    public static final KeyMapping h = new KeyMapping();

    private i93() {
    }

    /** Whether context holds permission (PackageManager.PERMISSION_GRANTED, 0) or not. */
    public static int w(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
