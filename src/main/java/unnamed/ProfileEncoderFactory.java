/*
 * Each get builds EncodingParams from the MIME type and resolution given to the constructor; of
 * the remaining arguments, only the profile is kept.
 */
package unnamed;

import android.util.Range;
import android.util.Size;

/** Makes EncodingParams for an encoder from its profile. */
public final class ProfileEncoderFactory implements Supplier {
    public final String mimeType;
    public final Size resolution;
    public final ProfileInfo profile;

    public ProfileEncoderFactory(String mimeType, SurfaceCompleter completer, EncoderDataSpace dataSpace, Size resolution,
            ProfileInfo profile, SessionRequest request, Range fpsRange, int kind) {
        this.mimeType = mimeType;
        this.resolution = resolution;
        this.profile = profile;
    }

    @Override
    public Object get() {
        // A fresh instance on every call, so a caller changing its params leaves later results
        // unchanged; the profile is not placed in them.
        EncodingParams params = new EncodingParams();
        params.mimeType = mimeType;
        params.resolution = resolution;
        return params;
    }
}
