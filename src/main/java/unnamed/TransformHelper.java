package unnamed;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.Size;

/** Matrix helpers of the preview transform. */
public final class TransformHelper {
    private static final RectF NORMALIZED = new RectF(-1f, -1f, 1f, 1f);

    private TransformHelper() {
    }

    public static boolean isQuarterTurn(int rotationDegrees) {
        return rotationDegrees == 90 || rotationDegrees == 270;
    }

    /** Whether two sizes have the same aspect ratio; rounding allows one pixel of difference. */
    public static boolean matchesAspectRatio(Size size, boolean rounding, Size other) {
        if (!rounding) {
            return (long) size.getWidth() * other.getHeight() == (long) size.getHeight() * other.getWidth();
        }
        float ratio = (float) size.getWidth() / size.getHeight();
        float low = (other.getWidth() - 1f) / (other.getHeight() + 1f);
        float high = (other.getWidth() + 1f) / Math.max(1f, other.getHeight() - 1f);
        return ratio >= low && ratio <= high;
    }

    /** Maps source onto target, rotating by rotationDegrees and mirroring if asked. */
    public static Matrix rectToRect(RectF source, RectF target, int rotationDegrees, boolean mirroring) {
        Matrix matrix = new Matrix();
        matrix.setRectToRect(source, NORMALIZED, Matrix.ScaleToFit.FILL);
        matrix.postRotate(rotationDegrees);
        if (mirroring) {
            matrix.postScale(-1f, 1f);
        }
        Matrix toTarget = new Matrix();
        toTarget.setRectToRect(NORMALIZED, target, Matrix.ScaleToFit.FILL);
        matrix.postConcat(toTarget);
        return matrix;
    }
}
