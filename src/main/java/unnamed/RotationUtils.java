/*
 * Converts a Surface rotation constant to degrees (ROTATION_90 gives 90, for example).
 */
package unnamed;

import android.view.Surface;

/** Display rotation constants in degrees. */
public final class RotationUtils {
    private RotationUtils() {
    }

    public static int toDegrees(int rotation) {
        switch (rotation) {
            case Surface.ROTATION_0:
                return 0;
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            // Any value outside the four Surface constants fails fast rather than falling back to
            // 0.
            default:
                throw new IllegalStateException("Unexpected rotation " + rotation);
        }
    }
}
