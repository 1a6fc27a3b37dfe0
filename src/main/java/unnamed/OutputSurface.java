/*
 * Holds an EGL surface and its width and height as an immutable value. The constructor refuses a
 * null surface, which lets equals and hashCode call it without null checks. Equality needs the
 * surface and both sizes to match, and hashing mixes all three using the multiplier 1000003.
 */
package unnamed;

import android.opengl.EGLSurface;

public final class OutputSurface {
    public final EGLSurface eglSurface;
    public final int width;
    public final int height;

    public OutputSurface(EGLSurface eglSurface, int width, int height) {
        if (eglSurface == null) {
            ExceptionHelper.nullPointer("Null eglSurface");
            // If nullPointer returns, throw null itself raises a NullPointerException, so no
            // instance is ever made with a null surface.
            throw null;
        }
        this.eglSurface = eglSurface;
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else {
            boolean isOutputSurface = other instanceof OutputSurface;
            boolean result = false;
            if (isOutputSurface) {
                OutputSurface surface = (OutputSurface)other;
                boolean matches;
                if (this.eglSurface.equals(surface.eglSurface)) {
                    int ownWidth = this.width;
                    int otherWidth = surface.width;
                    // Width is compared before height; any mismatch falls through to the shared
                    // false result below.
                    if (ownWidth == otherWidth) {
                        int ownHeight = this.height;
                        int otherHeight = surface.height;
                        if (ownHeight == otherHeight) {
                            matches = true;
                            result = matches;
                            return result;
                        }
                    }
                }

                matches = false;
                result = matches;
                return result;
            } else {
                return false;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Width is mixed in before the second multiply and height after it, so swapping width and
        // height generally changes the hash.
        return (((1000003 * (this.eglSurface.hashCode() ^ 1000003) ^ this.width) * 1000003) ^ this.height);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("OutputSurface{eglSurface=").append(this.eglSurface).append(", width=").append(this.width).append(", height=");
        return StateCodes.appendWithSuffix(builder, this.height, "}");
    }
}
